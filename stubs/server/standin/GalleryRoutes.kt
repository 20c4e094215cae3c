package standin

import okhttp3.mockwebserver.MockResponse

/** The gallery area of the backend stand-in (see BackendStandIn). */
internal fun BackendStandIn.galleryRoutes(call: BackendStandIn.Call): MockResponse? = null
