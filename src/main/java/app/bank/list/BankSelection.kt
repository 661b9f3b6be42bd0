/*
 * Pairs a chosen bank with the type string that BankViewModel.selectBank sets.
 */
package app.bank.list

import payments.zomato.paymentkit.banks.ZBank

class BankSelection(val bank: ZBank, val bankType: String)
