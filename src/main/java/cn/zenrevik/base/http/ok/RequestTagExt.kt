package cn.zenrevik.base.http.ok

import okhttp3.Request

/** The RequestTag attached to this request, or null. */
fun Request.requestTag(): RequestTag? = tag(RequestTag::class.java)

/** Attaches the tag (or removes it, for null) to the request being built. */
fun Request.Builder.attachRequestTag(tag: RequestTag?): Request.Builder = tag(RequestTag::class.java, tag)
