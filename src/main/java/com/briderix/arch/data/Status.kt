/*
 * The four states a Source can be in, from in progress to irrelevant.
 */
package com.briderix.arch.data

enum class Status { IN_PROGRESS, SUCCESS, ERROR, IRRELEVANT }
