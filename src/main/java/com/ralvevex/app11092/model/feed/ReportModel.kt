package com.ralvevex.app11092.model.feed

/**
 * A report of a post; reason is the index of the reason chosen.
 */
class ReportModel(val feedId: Int, val reason: Int)
