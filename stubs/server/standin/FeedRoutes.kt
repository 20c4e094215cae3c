package standin

import okhttp3.mockwebserver.MockResponse

/** The feed area of the backend stand-in (see BackendStandIn). */
internal fun BackendStandIn.feedRoutes(call: BackendStandIn.Call): MockResponse? = null
