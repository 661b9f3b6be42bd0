package app.crystal.map

/** The tracking map's route helper (the map fragment holds one; the route's geometry is PathSmoother's). */
class RouteHelper
