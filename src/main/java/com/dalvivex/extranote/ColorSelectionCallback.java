/*
 * Declares no methods; ColorWheelView stores an instance of it but calls nothing on it.
 */
package com.dalvivex.extranote;

public interface ColorSelectionCallback
{
}
