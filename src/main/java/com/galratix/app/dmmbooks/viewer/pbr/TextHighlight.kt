/*
 * Gives the reader library's highlight type value equality, so two highlights match when their id,
 * range, type and color all match.
 */
package com.galratix.app.dmmbooks.viewer.pbr

class TextHighlight(id: String, range: String, type: String, color: Int) :
    com.talbeza.bookreader.TextHighlight(id, range, type, color) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The check is against the library base class, so an instance of the library type itself
        // can equal one of these.
        if (o !is com.talbeza.bookreader.TextHighlight) {
            return false
        }
        return (this.id == o.id
                && this.range == o.range
                && this.type == o.type
                && this.color == o.color)
    }

    override fun hashCode(): Int {
        var result = 17 // 適当な素数の初期値
        result = 31 * result + this.id.hashCode()
        result = 31 * result + this.id.hashCode()
        result = 31 * result + this.id.hashCode()
        result = 31 * result + this.color
        return result
    }
}
