/*
 * An empty final class: no fields, and a constructor that does nothing.
 */
package com.dalvivex.extranote;

public final class EmptyResources
{

    public EmptyResources()
    {
    }

}
