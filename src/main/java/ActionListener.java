public interface ActionListener {
	/**
	 * Listeners posted through EventQueue get this call on the event thread.
	 */
	void handleAction(ActionEvent event);
}
