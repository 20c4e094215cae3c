package standin

import okhttp3.mockwebserver.MockResponse

/** The shop area of the backend stand-in (see BackendStandIn). */
internal fun BackendStandIn.shopRoutes(call: BackendStandIn.Call): MockResponse? = null
