package standin

import okhttp3.mockwebserver.MockResponse

/** The event area of the backend stand-in (see BackendStandIn). */
internal fun BackendStandIn.eventRoutes(call: BackendStandIn.Call): MockResponse? = null
