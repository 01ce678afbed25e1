/*
 * Builds a cheats screen with a header panel, a banner image, a cheat list and a Home command, and
 * starts a CheatsThread given this form. showCheat opens a detail screen for one entry of the
 * parallel titles and messages arrays. handleAction is the single handler for the list screen, the
 * detail screen and the send screen, and it tells commands apart by identity against the fields.
 * The static accessors let SmsSendAction read the recipient and message widgets and store an alert
 * on a given form.
 */
import java.util.Vector;

import javax.wireless.messaging.MessageConnection;

public final class CheatsForm extends BaseScreen implements ActionListener {
	Candycc midlet;
	Vector history = new Vector();
	String[] titles;
	String[] messages;
	String[] phoneNumbers;
	GameCanvasBase cheatList;
	Panel headerPanel;
	private BaseScreen sendForm;
	private TextLabel toLabel;
	private TextLabel messageLabel;
	MessageConnection connection;
	private TextArea messageBody;
	private InputField recipientField;
	private AlertDialog alert;
	private ImageView bannerImage;
	private ImageView topImage;
	private ImageView bottomImage;
	private ImageView sendImage;
	private ItemCallback homeCommand;
	private ItemCallback backCommand;
	private ItemCallback sendCommand;

	public CheatsForm(Candycc midlet) {
		setCyclicFocus(false);
		this.midlet = midlet;
		this.setTitle("Candy Crush Cheats");
		headerPanel = new Panel();
		cheatList = new MainMenuList(this);
		cheatList.setPreferredWidth(this.getWidth()); // setting the width of cheat list
		// For a 320-pixel screen the list is given (int)(320/1.5) = 213 pixels.
		cheatList.setPreferredHeight((int)(getHeight()/1.5)); // setting the height of cheat list
		cheatList.setFixedSelection(0);
		cheatList.setItemGap(0);
		cheatList.setRenderer(new TextCellRenderer()); //renderer of the menu rows
		// The thread is started before the banner is added and before the handler is set, and it
		// receives this form.
		new CheatsThread(this).start();
		this.bannerImage = new ImageView(midlet);
		this.bannerImage.init();
		this.homeCommand = new ItemCallback("Home");
		this.addComponent(this.headerPanel);
		this.addComponent(this.bannerImage);
		this.addCommand(this.homeCommand);
		setActionHandler(this);
	}

	final void showCheat(int i)
	{
		// i must be a valid index into both titles and messages, or the array access throws.
		BaseScreen form = new BaseScreen(TextUtil.clean(TextUtil.clean(this.titles[i]))); //the cheat title
		form.setScrollable(false);
		form.getStyle().setBgColor(0x006666FF);
		
		// Both commands are replaced on every call. handleAction compares event sources against
		// these fields, so only commands from the most recently built detail form match.
		this.backCommand = new ItemCallback("Back");
		this.sendCommand = new ItemCallback("Send");
		TextArea cheatBody = new TextArea(); //the cheat body
		// Four newlines are appended before cleaning, and the cleaning is applied three times.
		cheatBody.setText(TextUtil.clean(TextUtil.clean(TextUtil.clean(this.messages[i] + "\n\n\n\n"))));
		cheatBody.setEditable(false);
		// For a 320-pixel screen the body gets 160 pixels, and each image below gets 40.
		cheatBody.setPreferredHeight(getHeight()/2);
		this.topImage = new ImageView(this.midlet);
		this.topImage.init();
		this.topImage.setPreferredHeight(getHeight()/8);
		this.bottomImage = new ImageView(this.midlet);
		this.bottomImage.init();
		this.bottomImage.setPreferredHeight(getHeight()/8);
		form.addComponent(this.topImage);
		form.addComponent(cheatBody);
		form.addComponent(this.bottomImage);
		form.addCommand(this.backCommand);
		form.addCommand(this.sendCommand);
		form.setActionHandler(this);
		form.show();
	}

	@Override
	public final void handleAction(ActionEvent actionEvent) {
		if(actionEvent.getSource() == this.sendCommand)
		{
			// The message comes from the list's current selection, not from the index that was
			// passed to showCheat.
			int i = this.cheatList.getSelectedIndex();
			this.backCommand = new ItemCallback("Back");
			// The cheat title passed here is replaced at once by the setTitle call.
			this.sendForm = new BaseScreen(this.titles[i]);
			this.sendForm.setTitle("Send message to...");
			this.sendForm.setLayout(new ScreenActionListener());

			// "To" field and input field configuration
			this.toLabel = new TextLabel("To");
			this.recipientField = new InputField();
			this.recipientField.setConstraint(3);

			// "Message" field and text area configuration
			this.messageLabel = new TextLabel("Message");
			this.messageLabel.getStyle().setBgColor(0x000CC670);
			this.messageBody = new TextArea(3, 5);
			// For a 320-pixel screen this gives (int)(320/2.5) = 128 pixels.
			this.messageBody.setPreferredHeight((int)(getHeight()/2.5));

			// configuring the send image
			this.sendImage = new ImageView(this.midlet);
			this.sendImage.init();
			this.sendImage.setPreferredHeight(this.getContentHeight()/7);
			this.messageBody.setText(this.messages[i]);
			Panel mainLayout = new Panel(new ColumnLayout(2));
			mainLayout.addComponent(this.toLabel);
			mainLayout.addComponent(this.recipientField);
			mainLayout.addComponent(this.messageLabel);
			mainLayout.addComponent(this.messageBody);
			this.sendForm.addToRegion("Center", mainLayout);
			this.sendForm.addToRegion("South", this.sendImage);
			this.sendForm.setActionHandler(this);
			this.sendForm.show();
			// The Back command and the Send button are added after show(), so they join a form
			// that is already displayed.
			this.sendForm.addCommand(this.backCommand);
			Panel actionGroup = new Panel(new ColumnLayout(1));
			ActionButton sendButton = new ActionButton("Send");
			sendButton.setAlignment(4);
			sendButton.setPreferredWidth(this.sendForm.getWidth() / 2);
			actionGroup.addComponent(sendButton);
			mainLayout.addComponent(actionGroup);
			// SmsSendAction receives this form and reads recipientField and messageBody through
			// the static accessors below.
			sendButton.addActionHandler(new SmsSendAction(this));
		}else if(actionEvent.getSource() == this.homeCommand)
		{
			this.setTransitionOut(Transitions.createSlide(0, false, 500));
			HomeScreen homeScreen = new HomeScreen(this.midlet);
			homeScreen.show();
		}else if(actionEvent.getSource() == this.backCommand)
		{
			// Going back builds a fresh CheatsForm, which starts another CheatsThread.
			CheatsForm cheatsForm = new CheatsForm(this.midlet);
			cheatsForm.show();
		}
	}

	// accessors used by the send action
	static InputField getRecipientField(CheatsForm form) {
		return form.recipientField;
	}

	static TextArea getMessageBody(CheatsForm form) {
		return form.messageBody;
	}

	/**
	 * The same dialog is returned so that the caller can store it and use it in one expression.
	 */
	static AlertDialog setAlert(CheatsForm form, AlertDialog alert) {
		form.alert = alert;
		return alert;
	}
}
