/*
 * Builds a candy list screen with a logo and a Home command, and starts a CandyLoadThread on
 * itself. openItem opens a detail screen for one entry with Back and Send; Send builds a message
 * form prefilled from the selected entry, and its Send button goes to SendListener, which reaches
 * the form's fields through the static getters. One object handles actions for all these screens,
 * telling them apart by comparing the event source with button fields that each screen build
 * overwrites. names and messages must hold entries indexed like the list before openItem or Send
 * is used.
 */
import java.util.Vector;

import javax.wireless.messaging.MessageConnection;

public final class CandyHomeScreen extends BaseScreen implements ActionListener
{
	Candycc app;
	private ButtonItem homeButton;
	private ButtonItem backButton;
	private ButtonItem sendButton;

	Vector entries = new Vector();

	String[] names;
	String[] messages;
	String[] phoneNumbers;

	GameCanvasBase list;
	Panel mainPanel;

	private BaseScreen messageScreen;
	private TextLabel toField;
	private TextLabel messageField;
	MessageConnection connection;
	private TextArea messageInput;
	private InputField recipientChoice;
	private AlertDialog alert;

	private ImageView logoView;
	private ImageView backLink;
	private ImageView sendLink;
	private ImageView sendBar;


	public CandyHomeScreen(Candycc app)
	{
		setScrollable(false);
		this.app = app;
		this.setTitle("Special Candies and Matching");
		mainPanel = new Panel();
		list = new CandyList(this);
		list.setPreferredWidth(this.getWidth());

		// Two thirds of the screen height, cut to an int.
		list.setPreferredHeight((int) (this.getHeight() / 1.5));

		// Variable tweaks
		list.setFixedSelection(0);
		list.setItemGap(0);
		list.setRenderer(new TextCellRenderer());
		new CandyLoadThread(this).start();

		// Logo and home button
		logoView = new ImageView(app);
		logoView.init();
		homeButton = new ButtonItem("Home");

		// Screen building
		addComponent(mainPanel);
		addComponent(logoView);
		addCommand(homeButton);
		
		setActionHandler(this);
	}

	final void openItem(int order)
	{
		// order indexes names and messages directly; an order outside them throws
		// ArrayIndexOutOfBoundsException.
		BaseScreen selectedItem = new BaseScreen(TextUtil.clean(TextUtil.clean(names[order])));
		selectedItem.setScrollable(false);
		selectedItem.getStyle().setBgColor(0x6666FF);

		// New item screen buttons
		backButton = new ButtonItem("Back");
		// backButton and sendButton are replaced on each call, so handleAction matches only the
		// most recent screen's buttons.
		sendButton = new ButtonItem("Send");

		TextArea candyMsg = new TextArea();
		candyMsg.setText(TextUtil.clean(TextUtil.clean(TextUtil.clean(messages[order] + "\n\n\n\n"))));
		candyMsg.setEditable(false);
		candyMsg.setPreferredHeight(this.getHeight() / 2);

		// Image views above and below the message
		backLink = new ImageView(app);
		backLink.init();
		backLink.setPreferredHeight(this.getHeight() / 8);
		
		sendLink = new ImageView(app);
		sendLink.init();
		sendLink.setPreferredHeight(this.getHeight() / 8);

		// New item screen building
		selectedItem.addComponent(backLink);
		selectedItem.addComponent(candyMsg);
		selectedItem.addComponent(sendLink);
		selectedItem.addCommand(backButton);
		selectedItem.addCommand(sendButton);

		// Listeners and actions
		selectedItem.setActionHandler(this);

		// Screen displaying
		selectedItem.show();
	}

	public final void handleAction(ActionEvent evt)
	{
		if (evt.getSource() == sendButton)
		{
			// Uses the list's current selection, not the order given to openItem, for the title
			// and the prefilled message.
			int selectedIndex = list.getSelectedIndex();
			backButton = new ButtonItem("Back");
			messageScreen = new BaseScreen(names[selectedIndex]);
			messageScreen.setTitle("Send message to...");
			messageScreen.setLayout(new ScreenActionListener());

			toField = new TextLabel("To");
			recipientChoice = new InputField();
			recipientChoice.setConstraint(3);
			messageField = new TextLabel("Message");
			messageField.getStyle().setBgColor(0x0CC670);
			messageInput = new TextArea(3, 5);

			messageInput.setPreferredHeight((int) (this.getHeight() / 2.5));

			sendBar = new ImageView(app);
			sendBar.init();
			sendBar.setPreferredHeight(this.getContentHeight() / 7);

			messageInput.setText(messages[selectedIndex]);

			Panel wrapper = new Panel(new ColumnLayout(2));
			wrapper.addComponent(toField);
			wrapper.addComponent(recipientChoice);
			wrapper.addComponent(messageField);
			wrapper.addComponent(messageInput);

			messageScreen.addToRegion("Center", wrapper);
			messageScreen.addToRegion("South", sendBar);
			messageScreen.setActionHandler(this);
			messageScreen.show();

			// Distributing buttons
			messageScreen.addCommand(backButton);
			// This Send button is added after show, inside the wrapper, and goes to SendListener
			// instead of handleAction.
			Panel panel = new Panel(new ColumnLayout(1));
			ActionButton button = new ActionButton("Send");
			button.setAlignment(4);
			button.setPreferredWidth(messageScreen.getWidth() / 2);

			panel.addComponent(button);
			wrapper.addComponent(panel);

			button.addActionHandler(new SendListener(this));
		}
		else if (evt.getSource() == homeButton)
		{			
			this.setTransitionOut(Transitions.createSlide(0, false, 500));
			HomeScreen mainMenu = new HomeScreen(app);
			mainMenu.show();
		}
		else if (evt.getSource() == backButton)
		{
			// Back builds a new list screen, which starts another load thread, rather than showing
			// this one again.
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

	static AlertDialog setAlert(CandyHomeScreen screen, AlertDialog alert)
	{
		// Stores the dialog and returns it, so the assignment can be chained.
		return screen.alert = alert;
	}

}
