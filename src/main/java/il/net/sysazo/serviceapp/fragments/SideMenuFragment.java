/*
 * Builds the drawer menu: a list of items from GeneralDeclaration that depends on whether a user
 * is logged in, a greeting, a login button, a user icon and a version label. onCreateView builds
 * the menu for the user held by UserData. The host activity then calls setUserLoggedIn to update
 * the greeting, button and icon and to rebuild the menu, and calls hide/showSideMenuConnectButton
 * to toggle the login button. Click handling casts the host to MainActivity.
 */
package il.net.sysazo.serviceapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.SideMenuAdapter;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.SideMenuButton;
import il.net.sysazo.serviceapp.models.SideMenuItem;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

public class SideMenuFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener
{

	
	public interface onSideMenuClicked
	{
		public void sideMenuButtonClicked(SideMenuButton button);
	}
	
	private View view;
	private TextView userNameTextView;
	private ListView itemsListView;
	private TextView loginButton;
	private ImageView userIconImageView;
	private boolean isUserLoggedIn = false;
	private UserData userData;
	private TextView versionTextView;
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.side_menu_layout, container, false);
		userData = UserData.getInstance();
		findViews();
		builtTheSideMenu(userData.getUser());
		setVersionNumber();
		
		return view;
	}
	
	/**
	 * For example, version "2.3" in a non-release build with isProduction true gives the "version"
	 * string followed by " 2.3 Pro". Release builds get no suffix.
	 */
	private void setVersionNumber()
	{
		Strings strings = Strings.getInstance();
		String version = Utils.getVersion(getActivity());
		
		String boldTitle = strings.getString("version");
		String versionNumber = version;
		boolean isRelease = AppController.isRelease; 
		String release = "";
		
		if(!isRelease)
		{
			boolean isProduction = AppController.isProduction;
			release = isProduction ? " Pro" :" Dev";
		}
		
		versionTextView.setText(boldTitle + " " +  versionNumber + release);
	}
	
	private void builtTheSideMenu(User user)
	{
		// A present user selects menu state 1 and a null user selects state 2 for getMenuArray.
		int userState = user != null ? 1 : 2;
		ArrayList<SideMenuItem> menuItems = GeneralDeclaration.getInstance().getMenuArray(userState);
		
		SideMenuAdapter adapter = new SideMenuAdapter(getActivity(),0,menuItems);
		itemsListView.setAdapter(adapter);
	}

	private void findViews() 
	{
		userNameTextView = (TextView) view.findViewById(R.id.username_textview);
		itemsListView = (ListView) view.findViewById(R.id.items_listview);
		loginButton = (TextView) view.findViewById(R.id.login_button);
		// The login button is the only view that uses this fragment's onClick.
		loginButton.setOnClickListener(this);
		
		userIconImageView = (ImageView) view.findViewById(R.id.user_icon_imageview);
		versionTextView = (TextView) view.findViewById(R.id.version_textview);
	}

	@Override
	public void onClick(View v) 
	{
		// The login dialog is opened only when no login is already in progress, and the flag is
		// then set. The drawer closes in both cases.
		boolean isInLoginProcess = ((MainActivity)getActivity()).isInLoginProcess();
		
		if(!isInLoginProcess)
		{
			((MainActivity)getActivity()).showLoginDialog(true,true);
			((MainActivity)getActivity()).setIsInLoginProcess(true);
		}

		((MainActivity)getActivity()).closeDrawer();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		Toast.makeText(getActivity(), "Click", Toast.LENGTH_SHORT).show();
		
	}
	
	
	public void setUserLoggedIn(User user)
	{
		Strings strings = Strings.getInstance();
		
		if(user != null)
		{
			isUserLoggedIn = true;
			// The greeting uses the first name, or the last name when the first name is empty.
			String name = user.getFirstName().isEmpty() ? user.getLastName() : user.getFirstName();
			userNameTextView.setText(strings.getString("Lobby_screen_title_connected") + " " +name);
			loginButton.setVisibility(View.GONE);
			userIconImageView.setVisibility(View.VISIBLE);
		}
		else
		{
			isUserLoggedIn = false;
			userNameTextView.setText(strings.getString("Lobby_screen_title_not_connected"));
			loginButton.setVisibility(View.VISIBLE);
			userIconImageView.setVisibility(View.GONE);
		}
		
		// The menu is rebuilt so its items match the new logged-in state.
		builtTheSideMenu(user);
	}
	
	public boolean isUserLoggedIn()
	{
		return isUserLoggedIn;
	}
	
	public void hideSideMenuConnectButton()
	{
		// Hides the button regardless of login state.
		loginButton.setVisibility(View.GONE);
	}
	
	public void showSideMenuConnectButton()
	{
		// Checks UserData directly rather than the isUserLoggedIn field, so the button reappears
		// only when no user is stored.
		boolean isUserLoogedIn = UserData.getInstance().getUser() != null;
		
		if(!isUserLoogedIn)
		{
			loginButton.setVisibility(View.VISIBLE);
		}

	}
	

}
