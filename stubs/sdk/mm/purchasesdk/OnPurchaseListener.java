package mm.purchasesdk;

import java.util.HashMap;

/**
 * STAND-IN for the China Mobile MM billing SDK (not available to this project): the listener that
 * receives the results of Purchase.init and Purchase.order. Codes arrive as Strings.
 */
public interface OnPurchaseListener {
	public void onAfterApply();

	public void onAfterDownload();

	public void onBeforeApply();

	public void onBeforeDownload();

	public void onInitFinish(String code);

	public void onQueryFinish(String code, HashMap arg1);

	public void onBillingFinish(String code, HashMap arg1);

	public void onUnsubscribeFinish(String code);
}
