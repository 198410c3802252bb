// Stand-in for the InputList library: a modal list dialog.
package com.maximus.id;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class id {
	// Returns the index picked, or DialogResponse.CANCEL.
	public static int InputList1(List items, String title, BA ba) {
		final int[] picked = {DialogResponse.CANCEL};
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		Msgbox.modal(new AlertDialog.Builder(ba.getActivity()).setTitle(title).setItems(texts, (d, which) -> picked[0] = which).create());
		return picked[0];
	}
}
