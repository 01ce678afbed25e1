/**
 * Delivers one queued event from an EventQueue to its listeners, and only runs on the event
 * thread. The fire method is chosen by the runtime type of the queue's listener array, and the
 * event data is cast to match. If no type matches, nothing is fired.
 */
final class EventDispatchTask implements Runnable {

	private final EventQueue queue;

	EventDispatchTask(EventQueue queue) {
		this.queue = queue;
	}

	public final void run() {
		// A call from any other thread throws instead of firing.
		if (!KeyMapper.getInstance().isEventThread()) {
			throw new IllegalStateException("This method should not be invoked by external code!");
		} else {
			Object[] args;
			if(EventQueue.getListeners(this.queue) instanceof ActionListener[])
			{
				EventQueue.fireActionEvent(this.queue, (ActionListener[])EventQueue.getListeners(this.queue), (ActionEvent)EventQueue.getEventData(this.queue));
			}
			else if(EventQueue.getListeners(this.queue) instanceof ItemCallbacks[])
			{
				EventQueue.fireItemEvent(this.queue, (ItemCallbacks[])EventQueue.getListeners(this.queue), (ItemEvent)EventQueue.getEventData(this.queue));
			}
			else if(EventQueue.getListeners(this.queue) instanceof PointListener[])
			{
				// The event data must be an int array with at least two elements; its first and
				// second elements are passed on.
				EventQueue.firePointEvent(this.queue, (PointListener[])EventQueue.getListeners(this.queue), ((int[])EventQueue.getEventData(this.queue))[0], ((int[])EventQueue.getEventData(this.queue))[1]);
			}
			else if(EventQueue.getListeners(this.queue) instanceof Slider[])
			{
				EventQueue.fireSliderEvent(this.queue, (Slider[])EventQueue.getListeners(this.queue), ((int[])EventQueue.getEventData(this.queue))[0], ((int[])EventQueue.getEventData(this.queue))[1]);
			}
			else if(EventQueue.getListeners(this.queue) instanceof NamedHandler[])
			{
				args = (Object[])EventQueue.getEventData(this.queue);
				EventQueue.fireNamedEvent(this.queue, (NamedHandler[])EventQueue.getListeners(this.queue), (String)args[0], (Payload)args[1]);
				// Only this branch clears the queue's listeners and data after firing. The other
				// branches leave them set.
				EventQueue.setListeners(this.queue, null);
				EventQueue.setEventData(this.queue, null);
			}
		}
	}
}
