package standin

import okhttp3.mockwebserver.MockResponse

/** The booking area of the backend stand-in (see BackendStandIn). */
internal fun BackendStandIn.bookingRoutes(call: BackendStandIn.Call): MockResponse? = null
