import java.util.Vector;

import javax.wireless.messaging.MessageConnection;

/**
 * Category screen: a list of entries, a detail view for one entry, and a screen for composing a
 * message to send.
 */
public final class CandyHomeScreen extends BaseScreen implements ActionListener
{
	Candycc app;
	private ButtonItem homeButton;
	private ButtonItem backButton;
	private ButtonItem sendButton;

	Vector entries = new Vector();

	String[] names;
	String[] messages;
	String[] details;

	GameCanvasBase list;
	Panel mainPanel;

	private BaseScreen messageScreen;
	private TextLabel toField;
	private TextLabel messageField;
	MessageConnection connection;
	private TextArea messageInput;
	private InputField recipientChoice;
	private AlertDialog selection;

	private ImageView logoView;
	private ImageView backLink;
	private ImageView sendLink;
	private ImageView sendBar;


	public CandyHomeScreen(Candycc app)
	{
		setScrollable(false);
		this.app = app;
		this.setTitle("Special Candies and Matching");
		// The load thread starts before the list exists, so anything it does to this screen must
		// not depend on list or mainPanel being set.
		new CandyLoadThread(this).start(); 

		mainPanel = new Panel();
		list = new CandyList(this);
		list.setWidth(this.getWidth());

		// The list takes two thirds of the screen height, and the cast truncates the result.
		list.setHeight((int) (this.getHeight() / 1.5));

		// Variable tweaks
		list.setFirstIndex(0);
		list.setGap(0);
		list.setSelectListener(new DefaultSelectHandler());

		// Logo and home button
		logoView = new ImageView(app);
		logoView.loadImage();
		homeButton = new ButtonItem("Home");

		// Screen building
		addItem(mainPanel);
		addItem(logoView);
		addButton(homeButton);
		
		setActionListener(this);
	}

	/**
	 * order must be a valid index into both names and messages.
	 */
	final void openItem(int order)
	{
		BaseScreen selectedItem = new BaseScreen(TextUtil.wrap(TextUtil.wrap(names[order])));
		selectedItem.setTitleVisible(false);
		selectedItem.getStyle().setColor(0x6666FF);

		// New item screen buttons
		backButton = new ButtonItem("Back");
		sendButton = new ButtonItem("Send");

		TextArea candyMsg = new TextArea();
		// The trailing blank lines add space below the text inside the fixed-height area.
		candyMsg.setText(TextUtil.wrap(TextUtil.wrap(TextUtil.wrap(messages[order] + "\n\n\n\n"))));
		candyMsg.setEditable(false);
		candyMsg.setHeight(this.getHeight() / 2);

		// Image views above and below the message
		backLink = new ImageView(app);
		backLink.loadImage();
		backLink.setHeight(this.getHeight() / 8);
		
		sendLink = new ImageView(app);
		sendLink.loadImage();
		sendLink.setHeight(this.getHeight() / 8);

		// New item screen building
		selectedItem.addItem(backLink);
		selectedItem.addItem(candyMsg);
		selectedItem.addItem(sendLink);
		selectedItem.addButton(backButton);
		selectedItem.addButton(sendButton);

		// Listeners and actions
		selectedItem.setActionListener(this);

		// Screen displaying
		selectedItem.show();
	}

	public final void onActionEvent(ActionEvent evt)
	{
		if (evt.getSource() == sendButton)
		{
			// The index comes from list, not from the order passed to openItem, so both must refer
			// to the same entry.
			int selectedIndex = list.getSelectedIndex();
			backButton = new ButtonItem("Back");
			messageScreen = new BaseScreen(names[selectedIndex]);
			messageScreen.setTitle("Send message to...");
			messageScreen.setActionListener(new ScreenActionListener());

			toField = new TextLabel("To");
			recipientChoice = new InputField();
			recipientChoice.setMode(3);
			messageField = new TextLabel("Message");
			messageField.getStyle().setColor(0x0CC670);
			messageInput = new TextArea(3, 5);

			messageInput.setHeight((int) (this.getHeight() / 2.5));

			sendBar = new ImageView(app);
			sendBar.loadImage();
			sendBar.setHeight(this.getLineHeight() / 7);

			messageInput.setText(messages[selectedIndex]);

			Panel wrapper = new Panel(new ColumnLayout(2));
			wrapper.addItem(toField);
			wrapper.addItem(recipientChoice);
			wrapper.addItem(messageField);
			wrapper.addItem(messageInput);

			messageScreen.addPart("Center", wrapper);
			messageScreen.addPart("South", sendBar);
			// This replaces the ScreenActionListener set above, so only this listener is in
			// effect.
			messageScreen.setActionListener(this);
			messageScreen.show();

			// Distributing buttons
			messageScreen.addButton(backButton);
			Panel panel = new Panel(new ColumnLayout(1));
			ActionButton button = new ActionButton("Send");
			button.setAlignment(4);
			button.setWidth(messageScreen.getWidth() / 2);

			panel.addItem(button);
			wrapper.addItem(panel);

			button.setActionListener(new SendListener(this));
		}
		else if (evt.getSource() == homeButton)
		{			
			this.setAlert(Alert.create(0, false, 500));
			HomeScreen mainMenu = new HomeScreen(app);
			mainMenu.show();
		}
		else if (evt.getSource() == backButton)
		{
			// Back builds a new CandyHomeScreen, which starts another load thread.
			CandyHomeScreen returnScreen = new CandyHomeScreen(app);
			returnScreen.show();
		}
	}

	/**
	 * Returns Recipient Choice InputField
	 */
	static InputField getRecipientChoice(CandyHomeScreen screen)
	{
		return screen.recipientChoice;
	}

	/**
	 * Returns Message TextArea
	 */
	static TextArea getMessageInput(CandyHomeScreen screen)
	{
		return screen.messageInput;
	}

	/**
	 * Stores the dialog and returns it, so the call can be used as an expression.
	 */
	static AlertDialog setSelection(CandyHomeScreen screen, AlertDialog selection)
	{
		return screen.selection = selection;
	}

}
