/*
 * Typed ArrayList of symbol quotes whose overrides only forward to ArrayList. Since
 * SocketSymbolData is not a data class, contains, indexOf and remove(element) match the very same
 * object, not equal field values.
 */
package cn.com.velsatro.common.socket.data

import java.util.ArrayList

class MarketsData : ArrayList<SocketSymbolData>(){
    override val size: Int
        get() = super.size

    override fun contains(element: SocketSymbolData): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: SocketSymbolData): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SocketSymbolData): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: SocketSymbolData): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): SocketSymbolData {
        return super.removeAt(index)
    }


}
