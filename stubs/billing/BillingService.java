package billing;

/**
 * Stand-in for the app-store billing service, which a desktop machine cannot reach. Every
 * purchase answers unpaid; only a test's own call to setAnswerPaid(true) makes it answer paid.
 */
public final class BillingService {

	/** Receives the answer to one purchase. */
	public interface Listener {
		void onResult(int payId, boolean paid);
	}

	private static boolean answerPaid;

	private BillingService() {
	}

	/** For tests only: the answer later purchases get. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static void pay(int payId, Listener listener) {
		listener.onResult(payId, answerPaid);
	}
}
