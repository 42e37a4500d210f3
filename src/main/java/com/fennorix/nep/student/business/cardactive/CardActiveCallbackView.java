/*
 * Marker subtype of CardActiveView that adds no methods; CardActivePresenter requires it for its
 * view.
 */
package com.fennorix.nep.student.business.cardactive;

public interface CardActiveCallbackView<T> extends CardActiveView {
}
