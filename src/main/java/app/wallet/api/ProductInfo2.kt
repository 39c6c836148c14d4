/*
 * Read-only contract for product entries; only description and subtitle may be null, and every
 * other property is non-null.
 */
package app.wallet.api

interface ProductInfo2 {
    val name: String
    val description: String?
    val label: String
    val buttonText: String
    val iconUrl: String
    val linkUrl: String
    val isVisible: Boolean
    val isEnabled: Boolean
    val isHighlighted: Boolean
    val title: String
    val subtitle: String?
}
