/*
 * Holds the ContentInfoData it was built with, in a public field.
 */
package core

class ContentInfoCompat(@JvmField val compat: ContentInfoData)
