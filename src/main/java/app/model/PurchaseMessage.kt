package app.model

/**
 * A completed purchase to tell the user about: isNewPurchase is true for a purchase just made (not
 * one restored from the store), sku is the product bought.
 */
data class PurchaseMessage(val isNewPurchase: Boolean, val sku: String)
