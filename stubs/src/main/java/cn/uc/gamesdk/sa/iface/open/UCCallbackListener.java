/* Stand-in for the UC game SDK (no registry serves it): result callback. */
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener {
	void callback(int statuscode, String msg);
}
