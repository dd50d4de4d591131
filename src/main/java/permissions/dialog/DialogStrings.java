/*
 * Holds fixed int ids for string resources, each under the resource name given in its doc tag. The
 * class has no methods and keeps no state beyond these public static final ints, which callers
 * read directly. Every value is a literal, so it matches the string named in its tag only as long
 * as the resource build assigns that same id.
 */
package permissions.dialog;

/**
 * Every field but rationale_ask is initialized with a constant expression, making it a
 * compile-time constant: the compiler copies its value into each class that reads it, so a changed
 * value reaches those readers only when they are compiled again. Such fields can also serve as
 * case labels in a switch.
 */
public final class DialogStrings {

		/**
		 * @string rationale_ask
		 */
		public static final int rationale_ask;

		/**
		 * @string rationale_ask_again
		 */
		public static final int rationale_ask_again = 2131558545;

		/**
		 * @string search_menu_title
		 */
		public static final int search_menu_title = 2131558547;

		/**
		 * @string status_bar_notification_info_overflow
		 */
		public static final int status_bar_notification_info_overflow = 2131558565;

		/**
		 * @string abc_action_bar_home_description
		 */
		public static final int abc_action_bar_home_description = 2131558400;

		/**
		 * @string abc_action_bar_up_description
		 */
		public static final int abc_action_bar_up_description = 2131558401;

		/**
		 * @string abc_action_menu_overflow_description
		 */
		public static final int abc_action_menu_overflow_description = 2131558402;

		/**
		 * @string abc_action_mode_done
		 */
		public static final int abc_action_mode_done = 2131558403;

		/**
		 * @string abc_activity_chooser_view_see_all
		 */
		public static final int abc_activity_chooser_view_see_all = 2131558404;

		/**
		 * @string abc_activitychooserview_choose_application
		 */
		public static final int abc_activitychooserview_choose_application = 2131558405;

		/**
		 * @string abc_capital_off
		 */
		public static final int abc_capital_off = 2131558406;

		/**
		 * @string abc_capital_on
		 */
		public static final int abc_capital_on = 2131558407;

		/**
		 * @string abc_menu_alt_shortcut_label
		 */
		public static final int abc_menu_alt_shortcut_label = 2131558408;

		/**
		 * @string abc_menu_ctrl_shortcut_label
		 */
		public static final int abc_menu_ctrl_shortcut_label = 2131558409;

		/**
		 * @string abc_menu_delete_shortcut_label
		 */
		public static final int abc_menu_delete_shortcut_label = 2131558410;

		/**
		 * @string abc_menu_enter_shortcut_label
		 */
		public static final int abc_menu_enter_shortcut_label = 2131558411;

		/**
		 * @string abc_menu_function_shortcut_label
		 */
		public static final int abc_menu_function_shortcut_label = 2131558412;

		/**
		 * @string abc_menu_meta_shortcut_label
		 */
		public static final int abc_menu_meta_shortcut_label = 2131558413;

		/**
		 * @string abc_menu_shift_shortcut_label
		 */
		public static final int abc_menu_shift_shortcut_label = 2131558414;

		/**
		 * @string abc_menu_space_shortcut_label
		 */
		public static final int abc_menu_space_shortcut_label = 2131558415;

		/**
		 * @string abc_menu_sym_shortcut_label
		 */
		public static final int abc_menu_sym_shortcut_label = 2131558416;

		/**
		 * @string abc_prepend_shortcut_label
		 */
		public static final int abc_prepend_shortcut_label = 2131558417;

		/**
		 * @string abc_search_hint
		 */
		public static final int abc_search_hint = 2131558418;

		/**
		 * @string abc_searchview_description_clear
		 */
		public static final int abc_searchview_description_clear = 2131558419;

		/**
		 * @string abc_searchview_description_query
		 */
		public static final int abc_searchview_description_query = 2131558420;

		/**
		 * @string abc_searchview_description_search
		 */
		public static final int abc_searchview_description_search = 2131558421;

		/**
		 * @string abc_searchview_description_submit
		 */
		public static final int abc_searchview_description_submit = 2131558422;

		/**
		 * @string abc_searchview_description_voice
		 */
		public static final int abc_searchview_description_voice = 2131558423;

		/**
		 * @string abc_shareactionprovider_share_with
		 */
		public static final int abc_shareactionprovider_share_with = 2131558424;

		/**
		 * @string abc_shareactionprovider_share_with_application
		 */
		public static final int abc_shareactionprovider_share_with_application = 2131558425;

		/**
		 * @string abc_toolbar_collapse_description
		 */
		public static final int abc_toolbar_collapse_description = 2131558426;

		/**
		 * @string title_settings_dialog
		 */
		public static final int title_settings_dialog = 2131558566;

		static {
			// rationale_ask is a blank final given its value in this static initializer, so it is
			// not a compile-time constant: readers fetch it at run time once the class has been
			// initialized, it is assigned exactly once, and it cannot be a switch case label.
			rationale_ask = 2131558544;
		}
}
