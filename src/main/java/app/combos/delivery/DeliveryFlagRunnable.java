/*
 * Runnable that, when run, sets the given combos presenter's enabled flag back to true.
 */
package app.combos.delivery;

public final class DeliveryFlagRunnable implements Runnable {
    public final CombosPresenter presenter;

    public DeliveryFlagRunnable(CombosPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.enabled = true;
    }
}
