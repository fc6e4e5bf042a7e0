/*
 * Mutable pairing of a DrawableSticker with a string tag.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model

import unnamed.DrawableSticker

data class SignatureTagModel(
    var sticker: DrawableSticker,
    var tag: String
)
