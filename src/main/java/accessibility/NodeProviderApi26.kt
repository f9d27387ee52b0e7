/*
 * Adds nothing to NodeProviderApi19, so every call still goes to the adapter.
 */
package accessibility

import app.compat.CompatAdapter

open class NodeProviderApi26(compat: CompatAdapter) : NodeProviderApi19(compat)
