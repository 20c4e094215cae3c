package standin

import okhttp3.mockwebserver.MockResponse

/** The about area of the backend stand-in (see BackendStandIn). */
internal fun BackendStandIn.aboutRoutes(call: BackendStandIn.Call): MockResponse? = null
