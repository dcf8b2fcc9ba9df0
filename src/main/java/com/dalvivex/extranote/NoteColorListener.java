/*
 * An empty interface that the note colour wheel takes as its listener.
 */
package com.dalvivex.extranote;

public interface NoteColorListener {
}
