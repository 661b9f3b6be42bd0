/*
 * Marks the view type the delivery combos presenter works with.
 */
package app.combos.delivery;

import app.combos.view.BaseCombosView;

public interface CombosView extends BaseCombosView {

}
