public interface ItemCallbacks {
	/**
	 * EventQueue.fireItemEvent calls this once per listener, in array order.
	 */
	void itemChanged(ItemEvent event);
}
