package standin

import okhttp3.mockwebserver.MockResponse

/** The account area of the backend stand-in (see BackendStandIn). */
internal fun BackendStandIn.accountRoutes(call: BackendStandIn.Call): MockResponse? = null
