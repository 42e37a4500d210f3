/*
 * Connects a ContactsView to a ContactsModel. loadContacts triggers the model's load. The model's
 * callbacks for loading, errors, progress and results go one-to-one to the view's dialog, toast,
 * progress and showContacts methods.
 */
package com.fennorix.nep.student.business.homepage.contactslist;

import android.content.Context;
import android.util.SparseArray;

import com.fennorix.android.base.BasePresenter;

public class ContactsPresenter extends BasePresenter implements ContactsCallback{
    private ContactsLoader model;
    private ContactsView view=null;
    public ContactsPresenter(Context context,ContactsView view){
        super(view);
        this.view=view;
        // The presenter passes itself as the callback, so the model reports back here.
        this.model=new ContactsModel(context,this);

    }

    @Override
    public void showError(String message) {
        this.view.showToastMessage(message);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();

    }

    @Override
    public void showLoading(String message) {
        this.view.showLoadingDialog(message);
    }

	@Override
	public void onContactsLoaded(SparseArray groups) {
        this.view.showContacts(groups);
	}

	@Override
	public void updateProgress(int numberCurrent, int numberTotal) {
		view.onProgress(numberCurrent, numberTotal);
	}

    public void loadContacts() {
        model.load();
    }
}
