package app.di

/** A request to the backend: the path under its base address and the fields it posts as JSON. */
class HttpRequest(val path: String, val fields: Map<String, String>)
