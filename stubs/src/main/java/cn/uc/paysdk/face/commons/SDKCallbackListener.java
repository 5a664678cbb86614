/* Stand-in for the UC game SDK (no registry serves it): pay callback. */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int status, Response response);

	void onErrorResponse(Throwable error);
}
