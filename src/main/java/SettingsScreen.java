/*
 * Builds a form titled Blockers and Obstacles with a list, an ad banner and a Home command, and
 * starts a BlockersLoader thread on itself. showDetail opens a read-only form for one entry with
 * Back and Send. On Send, handleAction builds a compose form prefilled with that entry's message,
 * whose push button goes to BlockersSendListener. titles and messages are read by list position
 * but never assigned in this class, and the static methods at the end expose the compose fields
 * and alert to helpers.
 */
import java.util.Vector;

import javax.wireless.messaging.MessageConnection;

public final class SettingsScreen extends AppForm implements ActionHandler {

	Candycc game;
	Vector items = new Vector();
	/**
	 * Read in parallel by list position in showDetail and handleAction.
	 */
	String[] titles;	
    String[] messages;
    String[] phoneNumbers;
    UiPanel mainPanel;
    UiList list;
    private AlertDialog alert;
	
    private AdBanner banner;	
	private AdBanner bottomBanner;
	private AdBanner rightBanner;
	private AdBanner leftBanner;	
	
    private UiCommand backButton;
    private UiCommand sendButton;
    private UiCommand homeButton;
	
	private AppForm sendScreen;
	MessageConnection connection;
	private InputField recipientChoice;
	private TextBlock messageInput;
	private TextLabel toLabel;
	private TextLabel messageLabel;
    
    /**
     * The loader is started before the form is shown, and every new instance starts another one.
     */
    public SettingsScreen(Candycc game) {
       setCyclicFocus(false);
       this.game = game;
       setTitle( "Blockers and Obstacles" );

              mainPanel = new UiPanel();
              list = new BlockersList( this );
              list.setPreferredWidth(getWidth());
              // The list takes two thirds of the form height.
              list.setPreferredHeight((int) (getHeight() / 1.5));
              list.setItemGap( 0 );
              list.setFixedSelection(0);
              list.setRenderer( new TextCellRenderer() );
              new BlockersLoader( this ).start();
          
              banner = new AdBanner( game );
              banner.init();
              
              homeButton = new UiCommand( "Home" );
                        
              addComponent(mainPanel);
              addComponent(banner);
              addCommand(homeButton);
              setActionHandler(this);
	}
	
	/**
	 * Opens a new form for the given entry with this screen as its action handler, so Back and
	 * Send arrive in handleAction. Each call replaces the stored Back and Send commands, and
	 * handleAction matches them by identity.
	 */
	final void showDetail( int selected ){
              AppForm detailForm = new AppForm( TextUtil.clean( TextUtil.clean( titles[ selected ])));
              detailForm.setScrollable( false );
              detailForm.getStyle().setBgColor( 0x6666FF );
                        
              backButton = new UiCommand( "Back" );
              sendButton = new UiCommand( "Send" );
              
              TextBlock text = new TextBlock();
              text.setText( TextUtil.clean( TextUtil.clean( TextUtil.clean( messages[ selected ] + "\n\n\n\n" ))));
              text.setEditable( false );
              text.setPreferredHeight( getHeight() / 2 );
              
              leftBanner = new AdBanner( game );
              leftBanner.init();
              leftBanner.setPreferredHeight( getHeight() / 8 );
              rightBanner = new AdBanner( game );
              rightBanner.init();
              rightBanner.setPreferredHeight( getHeight() / 8 );
              
              detailForm.addComponent( leftBanner );
              detailForm.addComponent( text );
              detailForm.addComponent( rightBanner );
              detailForm.addCommand( backButton );
              detailForm.addCommand( sendButton );
              detailForm.setActionHandler( this );
              detailForm.show();
	}
	
	/**
	 * Dispatches by comparing the event's command with the stored command objects.
	 */
	public final void handleAction( ActionEvent c ) {
		
		if( c.getCommand() == sendButton ) {
			// Uses the list's current selection, not the index passed to showDetail.
			int selectedIndex = list.getSelectedIndex();
			// A fresh Back command replaces the detail form's one; the compose form's Back then
			// rebuilds this screen.
			this.backButton = new UiCommand( "Back" );
			
			sendScreen = new AppForm( titles[ selectedIndex ]);
			sendScreen.setTitle( "Send message to..." );		
			sendScreen.setLayout( new RegionLayout() );
			
			toLabel = new TextLabel( "To" );
			
			recipientChoice = new InputField();
			recipientChoice.setConstraint(3);
			
			messageLabel = new TextLabel( "Message" );
			messageLabel.getStyle().setBgColor( 0x0CC670 );
			
			messageInput = new TextBlock(3, 5);			
			messageInput.setPreferredHeight( ( int ) ( getHeight() / 2.5 ) );
			
			bottomBanner = new AdBanner( game );
			bottomBanner.init();
			bottomBanner.setPreferredHeight( getContentHeight() / 7  );
			
			// The message area starts with the entry's raw message, without the cleaning done for
			// the detail view.
			messageInput.setText( messages[ selectedIndex ] );
			
			UiPanel sendPanel = new UiPanel( new AxisLayout( 2 ) );
			sendPanel.addComponent( toLabel );
			sendPanel.addComponent( recipientChoice );
			sendPanel.addComponent( messageLabel );
			sendPanel.addComponent( messageInput );
			
			sendScreen.addToRegion( "Center", sendPanel );
			sendScreen.addToRegion( "South", bottomBanner );		
			sendScreen.setActionHandler( this );		
			sendScreen.show();
			sendScreen.addCommand( backButton );
			
			UiPanel buttonPanel = new UiPanel( new AxisLayout( 1 ) );
			PushButton button = new PushButton( "Send" );
			button.setAlignment( 4 );
			button.setPreferredWidth( sendScreen.getWidth() / 2 );
			buttonPanel.addComponent( button );
			sendPanel.addComponent( buttonPanel );		
					
			// The listener gets this screen, through which it can reach the compose fields using
			// the static accessors below.
			button.addActionHandler( new BlockersSendListener( this ));
			
		} else if( c.getCommand() == homeButton ) { 
           setTransitionOut( Transitions.createSlide(0, false, 500 ) );
           new HomeScreen( game ).show();
           
		} else if( c.getCommand() == backButton ) {
              // Back builds a whole new screen, which starts a new loader rather than reusing this
              // one's data.
              SettingsScreen screen = new SettingsScreen( game );
              screen.show();
        }
	}

	/**
	 * Static accessors let helper classes reach the private compose fields of a given screen.
	 */
	static InputField getRecipientChoice( SettingsScreen screen ) {
		return screen.recipientChoice;
	}

	static TextBlock getMessageInput( SettingsScreen screen ) {
		return screen.messageInput;
	}

	/**
	 * Stores the dialog on the screen and returns it unchanged, so a caller can assign and use it
	 * in one expression.
	 */
	static AlertDialog setAlert( SettingsScreen screen, AlertDialog alert ) {
		screen.alert = alert;
		return alert;
	}
}
