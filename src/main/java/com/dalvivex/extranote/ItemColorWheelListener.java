/*
 * Holds the item colour dialog for the wheel view and declares no behaviour of its own.
 */
package com.dalvivex.extranote;

final class ItemColorWheelListener implements ItemColorListener {
	final ItemColorDialog dialog;
	ItemColorWheelListener(ItemColorDialog dialog_) {
       dialog = dialog_;
   }

}
