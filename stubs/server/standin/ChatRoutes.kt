package standin

import okhttp3.mockwebserver.MockResponse

/** The chat area of the backend stand-in (see BackendStandIn). */
internal fun BackendStandIn.chatRoutes(call: BackendStandIn.Call): MockResponse? = null
