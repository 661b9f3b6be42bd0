package com.zomato.zdatakit.userModals

import java.io.Serializable

/** A subzone that a user is an expert of; no built file reads its fields yet. */
class ExpertSubzone : Serializable
