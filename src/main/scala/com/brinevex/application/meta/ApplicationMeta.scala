package com.brinevex.application.meta

/**
 * A menu entry for an application: its title, the activity class it starts and the service tags that
 * allow it.
 */
case class ApplicationMeta(title: String, fqnClass: String, appType: Type.Value, tags: List[String] = Nil, isSystem: Boolean = false)
