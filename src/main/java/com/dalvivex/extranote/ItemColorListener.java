/*
 * An empty interface that the item colour wheel takes as its listener.
 */
package com.dalvivex.extranote;

public interface ItemColorListener {
}
