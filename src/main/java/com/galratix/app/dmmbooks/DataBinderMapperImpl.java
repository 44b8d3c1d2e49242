/*
 * Turns Android layout resource ids and root-view tags into binding objects for this package's
 * layouts, and answers the reverse lookups the data binding library asks for. A static table maps
 * each resource id to a local code from 1 to 45. getDataBinder switches on that code, compares the
 * root view's tag string with the expected variant tag, and constructs the matching binding class
 * or throws. getLayoutId goes the other way, from a tag string to a resource id, and
 * convertBrIdToString turns a variable id into its name. Every table is filled once in a static
 * initializer and only read afterwards.
 */
package com.galratix.app.dmmbooks;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.databinding.ActivityLoginBindingImpl;
import com.galratix.app.dmmbooks.databinding.ActivityNextVolumeBindingImpl;
import com.galratix.app.dmmbooks.databinding.ActivityNoticeDialogBindingImpl;
import com.galratix.app.dmmbooks.databinding.ActivityPublusNavBindingImpl;
import com.galratix.app.dmmbooks.databinding.ActivityRegisterBindingImpl;
import com.galratix.app.dmmbooks.databinding.BookshelfHomeFreeBooksBindingImpl;
import com.galratix.app.dmmbooks.databinding.BookshelfHomeUnreadBooksBindingImpl;
import com.galratix.app.dmmbooks.databinding.BottomSheetShelfFilterBindingImpl;
import com.galratix.app.dmmbooks.databinding.BottomSheetShelfListBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentHiddenBooksShelfBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentHomeShelfBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentLibraryBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentLoginBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentNoticeDialogBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentPublusReaderBookmarkBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentPublusReaderMarkerBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentPurchasedShelfBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentRegisterBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentSeriesShelfBindingImpl;
import com.galratix.app.dmmbooks.databinding.FragmentUserShelfBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemBookShelfGridBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemBookShelfListBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemBookshelfFreeBooksBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemBookshelfRecentBooksBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemBookshelfUnreadBooksBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemPublusReaderBookmarkBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemPublusReaderMarkerBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemShelfListContentBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemShelfListFooterBindingImpl;
import com.galratix.app.dmmbooks.databinding.ItemShelfListHeaderBindingImpl;
import com.galratix.app.dmmbooks.databinding.MultiShelfViewBindingImpl;
import com.galratix.app.dmmbooks.databinding.PanelFreeBookCsamBanMessageBindingImpl;
import com.galratix.app.dmmbooks.databinding.PublusIconableSeekbarPreferenceBindingImpl;
import com.galratix.app.dmmbooks.databinding.SearchShelfListBindingImpl;
import com.galratix.app.dmmbooks.databinding.ShelfBlankBindingImpl;
import com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBindingImpl;
import com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBindingW360dpImpl;
import com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewDeletedBindingImpl;
import com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewSeriesBindingImpl;
import com.galratix.app.dmmbooks.databinding.ShelfViewEmptyBindingImpl;
import com.galratix.app.dmmbooks.databinding.TipsBottomSheetOfPushNotificationBindingImpl;
import com.galratix.app.dmmbooks.databinding.UserShelfBlankBindingImpl;
import com.galratix.app.dmmbooks.databinding.ViewFinishedReadingLabelBindingImpl;
import com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBindingImpl;
import com.galratix.app.dmmbooks.databinding.ViewUnreadLabelBindingImpl;
import com.galratix.app.dmmbooks.databinding.WebviewLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so separate instances share the same static tables and behave
 * identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean that a resource id is not one of these layouts. Each code must stay unique and
   * positive, and each needs a matching case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYNEXTVOLUME = 2;

  private static final int LAYOUT_ACTIVITYNOTICEDIALOG = 3;

  private static final int LAYOUT_ACTIVITYPUBLUSNAV = 4;

  private static final int LAYOUT_ACTIVITYREGISTER = 5;

  private static final int LAYOUT_BOOKSHELFHOMEFREEBOOKS = 6;

  private static final int LAYOUT_BOOKSHELFHOMEUNREADBOOKS = 7;

  private static final int LAYOUT_BOTTOMSHEETSHELFFILTER = 8;

  private static final int LAYOUT_BOTTOMSHEETSHELFLIST = 9;

  private static final int LAYOUT_FRAGMENTHIDDENBOOKSSHELF = 10;

  private static final int LAYOUT_FRAGMENTHOMESHELF = 11;

  private static final int LAYOUT_FRAGMENTLIBRARY = 12;

  private static final int LAYOUT_FRAGMENTLOGIN = 13;

  private static final int LAYOUT_FRAGMENTNOTICEDIALOG = 14;

  private static final int LAYOUT_FRAGMENTPUBLUSREADERBOOKMARK = 15;

  private static final int LAYOUT_FRAGMENTPUBLUSREADERMARKER = 16;

  private static final int LAYOUT_FRAGMENTPURCHASEDSHELF = 17;

  private static final int LAYOUT_FRAGMENTREGISTER = 18;

  private static final int LAYOUT_FRAGMENTSERIESSHELF = 19;

  private static final int LAYOUT_FRAGMENTUSERSHELF = 20;

  private static final int LAYOUT_ITEMBOOKSHELFGRID = 21;

  private static final int LAYOUT_ITEMBOOKSHELFLIST = 22;

  private static final int LAYOUT_ITEMBOOKSHELFFREEBOOKS = 23;

  private static final int LAYOUT_ITEMBOOKSHELFRECENTBOOKS = 24;

  private static final int LAYOUT_ITEMBOOKSHELFUNREADBOOKS = 25;

  private static final int LAYOUT_ITEMPUBLUSREADERBOOKMARK = 26;

  private static final int LAYOUT_ITEMPUBLUSREADERMARKER = 27;

  private static final int LAYOUT_ITEMSHELFLISTCONTENT = 28;

  private static final int LAYOUT_ITEMSHELFLISTFOOTER = 29;

  private static final int LAYOUT_ITEMSHELFLISTHEADER = 30;

  /**
   * Like every constant here, this code is used only as a switch label and a lookup value, so
   * renumbering is harmless as long as the values stay distinct, positive, and in step with the
   * static table below.
   */
  private static final int LAYOUT_MULTISHELFVIEW = 31;

  private static final int LAYOUT_PANELFREEBOOKCSAMBANMESSAGE = 32;

  private static final int LAYOUT_PUBLUSICONABLESEEKBARPREFERENCE = 33;

  private static final int LAYOUT_SEARCHSHELFLIST = 34;

  private static final int LAYOUT_SHELFBLANK = 35;

  /**
   * This single code covers both the default and the layout-w360dp variant of the header menu. The
   * variant is told apart later by the view tag, not by the resource id.
   */
  private static final int LAYOUT_SHELFHEADERMENUVIEW = 36;

  private static final int LAYOUT_SHELFHEADERMENUVIEWDELETED = 37;

  private static final int LAYOUT_SHELFHEADERMENUVIEWSERIES = 38;

  private static final int LAYOUT_SHELFVIEWEMPTY = 39;

  private static final int LAYOUT_TIPSBOTTOMSHEETOFPUSHNOTIFICATION = 40;

  private static final int LAYOUT_USERSHELFBLANK = 41;

  private static final int LAYOUT_VIEWFINISHEDREADINGLABEL = 42;

  private static final int LAYOUT_VIEWHOMESHELFEMPTY = 43;

  private static final int LAYOUT_VIEWUNREADLABEL = 44;

  /**
   * The highest code, 45, equals the number of layouts, which is also the capacity given to the
   * lookup table below.
   */
  private static final int LAYOUT_WEBVIEWLAYOUT = 45;

  /**
   * Keys are layout resource ids and values are the local codes above. The capacity of 45 is only
   * a sizing hint, since SparseIntArray grows if more entries are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Each layout that needs a binding must have an entry here. A resource id left out looks up as
    // 0, and getDataBinder then returns null instead of throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.activity_next_volume, LAYOUT_ACTIVITYNEXTVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.activity_notice_dialog, LAYOUT_ACTIVITYNOTICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.activity_publus_nav, LAYOUT_ACTIVITYPUBLUSNAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.bookshelf_home_free_books, LAYOUT_BOOKSHELFHOMEFREEBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.bookshelf_home_unread_books, LAYOUT_BOOKSHELFHOMEUNREADBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.bottom_sheet_shelf_filter, LAYOUT_BOTTOMSHEETSHELFFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.bottom_sheet_shelf_list, LAYOUT_BOTTOMSHEETSHELFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_hidden_books_shelf, LAYOUT_FRAGMENTHIDDENBOOKSSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_home_shelf, LAYOUT_FRAGMENTHOMESHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_notice_dialog, LAYOUT_FRAGMENTNOTICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_publus_reader_bookmark, LAYOUT_FRAGMENTPUBLUSREADERBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_publus_reader_marker, LAYOUT_FRAGMENTPUBLUSREADERMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_purchased_shelf, LAYOUT_FRAGMENTPURCHASEDSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_series_shelf, LAYOUT_FRAGMENTSERIESSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.fragment_user_shelf, LAYOUT_FRAGMENTUSERSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_book_shelf_grid, LAYOUT_ITEMBOOKSHELFGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_book_shelf_list, LAYOUT_ITEMBOOKSHELFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_bookshelf_free_books, LAYOUT_ITEMBOOKSHELFFREEBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_bookshelf_recent_books, LAYOUT_ITEMBOOKSHELFRECENTBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_bookshelf_unread_books, LAYOUT_ITEMBOOKSHELFUNREADBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_publus_reader_bookmark, LAYOUT_ITEMPUBLUSREADERBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_publus_reader_marker, LAYOUT_ITEMPUBLUSREADERMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_shelf_list_content, LAYOUT_ITEMSHELFLISTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_shelf_list_footer, LAYOUT_ITEMSHELFLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.item_shelf_list_header, LAYOUT_ITEMSHELFLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.multi_shelf_view, LAYOUT_MULTISHELFVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.panel_free_book_csam_ban_message, LAYOUT_PANELFREEBOOKCSAMBANMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.publus_iconable_seekbar_preference, LAYOUT_PUBLUSICONABLESEEKBARPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.search_shelf_list, LAYOUT_SEARCHSHELFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.shelf_blank, LAYOUT_SHELFBLANK);
    // Only one entry exists for shelf_header_menu_view even though it has two tagged variants.
    // Both variants share one resource id, so one key is enough.
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.shelf_header_menu_view, LAYOUT_SHELFHEADERMENUVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.shelf_header_menu_view_deleted, LAYOUT_SHELFHEADERMENUVIEWDELETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.shelf_header_menu_view_series, LAYOUT_SHELFHEADERMENUVIEWSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.shelf_view_empty, LAYOUT_SHELFVIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.tips_bottom_sheet_of_push_notification, LAYOUT_TIPSBOTTOMSHEETOFPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.user_shelf_blank, LAYOUT_USERSHELFBLANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.view_finished_reading_label, LAYOUT_VIEWFINISHEDREADINGLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.view_home_shelf_empty, LAYOUT_VIEWHOMESHELFEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.view_unread_label, LAYOUT_VIEWUNREADLABEL);
    // After this block runs the table holds exactly 45 keys, one per local code, and nothing in
    // this class writes to it again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(AppResourceIds.layout.webview_layout, LAYOUT_WEBVIEWLAYOUT);
  }

  /**
   * Returns the other mappers the library should also consult, here only the base adapters mapper,
   * for layouts and ids this class does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as this
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The resource id first becomes a local code; 0 means
   * the layout is unknown and the method returns null. Otherwise the view's tag must equal the
   * variant tag for that layout. For example, the fragment_library resource id gives code 12, and
   * the tag "layout/fragment_library_0" yields a FragmentLibraryBindingImpl, while any other tag
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A missing key returns 0, which the check below treats as "not handled here".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout folder and file that inflated it, in the form
      // "layout/<name>_0" or with a qualified folder such as "layout-w360dp". That string decides
      // which binding class applies.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any variant. The method throws
      // here instead of returning null, because null would be read as "unknown layout".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares with the string literal first, as in "layout/x_0".equals(tag), so a
      // tag that is not a String never matches and always reaches that case's throw.
      switch(localizedLayoutId) {
        // The code from the table picks the case, and each case accepts exactly one tag string,
        // except shelf_header_menu_view, which accepts two.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, so a view inflated from the wrong layout or
          // with a changed tag can be spotted in the exception.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEXTVOLUME: {
          if ("layout/activity_next_volume_0".equals(tag)) {
            return new ActivityNextVolumeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_next_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICEDIALOG: {
          if ("layout/activity_notice_dialog_0".equals(tag)) {
            return new ActivityNoticeDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLUSNAV: {
          if ("layout/activity_publus_nav_0".equals(tag)) {
            return new ActivityPublusNavBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_publus_nav is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          // Each constructor receives the same bindingComponent and root view that were passed in.
          // This mapper keeps no reference to the binding it returns.
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKSHELFHOMEFREEBOOKS: {
          if ("layout/bookshelf_home_free_books_0".equals(tag)) {
            return new BookshelfHomeFreeBooksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bookshelf_home_free_books is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKSHELFHOMEUNREADBOOKS: {
          if ("layout/bookshelf_home_unread_books_0".equals(tag)) {
            return new BookshelfHomeUnreadBooksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bookshelf_home_unread_books is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSHELFFILTER: {
          if ("layout/bottom_sheet_shelf_filter_0".equals(tag)) {
            return new BottomSheetShelfFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_shelf_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSHELFLIST: {
          if ("layout/bottom_sheet_shelf_list_0".equals(tag)) {
            return new BottomSheetShelfListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_shelf_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHIDDENBOOKSSHELF: {
          if ("layout/fragment_hidden_books_shelf_0".equals(tag)) {
            return new FragmentHiddenBooksShelfBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hidden_books_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESHELF: {
          if ("layout/fragment_home_shelf_0".equals(tag)) {
            return new FragmentHomeShelfBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          // Matches the worked example above: code 12 and the tag "layout/fragment_library_0" give
          // a FragmentLibraryBindingImpl.
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICEDIALOG: {
          if ("layout/fragment_notice_dialog_0".equals(tag)) {
            return new FragmentNoticeDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLUSREADERBOOKMARK: {
          if ("layout/fragment_publus_reader_bookmark_0".equals(tag)) {
            return new FragmentPublusReaderBookmarkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publus_reader_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLUSREADERMARKER: {
          if ("layout/fragment_publus_reader_marker_0".equals(tag)) {
            return new FragmentPublusReaderMarkerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_publus_reader_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPURCHASEDSHELF: {
          if ("layout/fragment_purchased_shelf_0".equals(tag)) {
            return new FragmentPurchasedShelfBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchased_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERIESSHELF: {
          if ("layout/fragment_series_shelf_0".equals(tag)) {
            return new FragmentSeriesShelfBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_series_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSHELF: {
          if ("layout/fragment_user_shelf_0".equals(tag)) {
            return new FragmentUserShelfBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_shelf is invalid. Received: " + tag);
        }
        // Item layouts follow the same pattern as screens. Whatever inflates each list row gets a
        // new binding object from this case each time the method is called.
        case  LAYOUT_ITEMBOOKSHELFGRID: {
          if ("layout/item_book_shelf_grid_0".equals(tag)) {
            return new ItemBookShelfGridBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_book_shelf_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSHELFLIST: {
          if ("layout/item_book_shelf_list_0".equals(tag)) {
            return new ItemBookShelfListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_book_shelf_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSHELFFREEBOOKS: {
          if ("layout/item_bookshelf_free_books_0".equals(tag)) {
            return new ItemBookshelfFreeBooksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bookshelf_free_books is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSHELFRECENTBOOKS: {
          if ("layout/item_bookshelf_recent_books_0".equals(tag)) {
            return new ItemBookshelfRecentBooksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bookshelf_recent_books is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSHELFUNREADBOOKS: {
          if ("layout/item_bookshelf_unread_books_0".equals(tag)) {
            return new ItemBookshelfUnreadBooksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bookshelf_unread_books is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUBLUSREADERBOOKMARK: {
          if ("layout/item_publus_reader_bookmark_0".equals(tag)) {
            return new ItemPublusReaderBookmarkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_publus_reader_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUBLUSREADERMARKER: {
          if ("layout/item_publus_reader_marker_0".equals(tag)) {
            return new ItemPublusReaderMarkerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_publus_reader_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHELFLISTCONTENT: {
          if ("layout/item_shelf_list_content_0".equals(tag)) {
            return new ItemShelfListContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_shelf_list_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHELFLISTFOOTER: {
          if ("layout/item_shelf_list_footer_0".equals(tag)) {
            return new ItemShelfListFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_shelf_list_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHELFLISTHEADER: {
          if ("layout/item_shelf_list_header_0".equals(tag)) {
            return new ItemShelfListHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_shelf_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTISHELFVIEW: {
          if ("layout/multi_shelf_view_0".equals(tag)) {
            return new MultiShelfViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for multi_shelf_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PANELFREEBOOKCSAMBANMESSAGE: {
          if ("layout/panel_free_book_csam_ban_message_0".equals(tag)) {
            return new PanelFreeBookCsamBanMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for panel_free_book_csam_ban_message is invalid. Received: " + tag);
        }
        case  LAYOUT_PUBLUSICONABLESEEKBARPREFERENCE: {
          if ("layout/publus_iconable_seekbar_preference_0".equals(tag)) {
            return new PublusIconableSeekbarPreferenceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for publus_iconable_seekbar_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHSHELFLIST: {
          if ("layout/search_shelf_list_0".equals(tag)) {
            return new SearchShelfListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_shelf_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SHELFBLANK: {
          if ("layout/shelf_blank_0".equals(tag)) {
            return new ShelfBlankBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shelf_blank is invalid. Received: " + tag);
        }
        // The width-qualified variant is checked first, but the order does not change the result
        // because the two tags differ. The layout-w360dp folder is Android's qualifier for screens
        // at least 360dp wide, and views inflated from it get the W360dp binding class. Removing
        // either check would make that variant's views throw.
        case  LAYOUT_SHELFHEADERMENUVIEW: {
          if ("layout-w360dp/shelf_header_menu_view_0".equals(tag)) {
            return new ShelfHeaderMenuViewBindingW360dpImpl(bindingComponent, view);
          }
          // This is the default-folder variant of the same layout, under the same resource id and
          // local code as the check above.
          if ("layout/shelf_header_menu_view_0".equals(tag)) {
            return new ShelfHeaderMenuViewBindingImpl(bindingComponent, view);
          }
          // Reached when the tag matches neither header variant, for example a tag from another
          // layout.
          throw new IllegalArgumentException("The tag for shelf_header_menu_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SHELFHEADERMENUVIEWDELETED: {
          if ("layout/shelf_header_menu_view_deleted_0".equals(tag)) {
            return new ShelfHeaderMenuViewDeletedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shelf_header_menu_view_deleted is invalid. Received: " + tag);
        }
        case  LAYOUT_SHELFHEADERMENUVIEWSERIES: {
          if ("layout/shelf_header_menu_view_series_0".equals(tag)) {
            return new ShelfHeaderMenuViewSeriesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shelf_header_menu_view_series is invalid. Received: " + tag);
        }
        case  LAYOUT_SHELFVIEWEMPTY: {
          if ("layout/shelf_view_empty_0".equals(tag)) {
            return new ShelfViewEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shelf_view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_TIPSBOTTOMSHEETOFPUSHNOTIFICATION: {
          if ("layout/tips_bottom_sheet_of_push_notification_0".equals(tag)) {
            return new TipsBottomSheetOfPushNotificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tips_bottom_sheet_of_push_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_USERSHELFBLANK: {
          if ("layout/user_shelf_blank_0".equals(tag)) {
            return new UserShelfBlankBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_shelf_blank is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFINISHEDREADINGLABEL: {
          if ("layout/view_finished_reading_label_0".equals(tag)) {
            return new ViewFinishedReadingLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_finished_reading_label is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOMESHELFEMPTY: {
          if ("layout/view_home_shelf_empty_0".equals(tag)) {
            return new ViewHomeShelfEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_home_shelf_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUNREADLABEL: {
          if ("layout/view_unread_label_0".equals(tag)) {
            return new ViewUnreadLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_unread_label is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWLAYOUT: {
          if ("layout/webview_layout_0".equals(tag)) {
            // This is the last case, code 45. Cases 1 through 45 are all present, so every nonzero
            // code from the table reaches some case.
            return new WebviewLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for webview_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the resource id is not in the table, since
    // every code the table can return has a case that either returns or throws.
    return null;
  }

  /**
   * Handles the form that passes several root views. For this mapper it returns null for every
   * input. It throws only when the layout is known and the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so an unknown resource id again gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its layout resource id, returning 0 for a null tag or a tag that
   * is not in the table. Because 0 never appears as a key in the resource-id table, passing that
   * result to getDataBinder gives null.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns early on null rather than handing it to the map, so a null tag and an unknown tag
    // produce the same 0.
    if (tag == null) {
      return 0;
    }
    // For example, "layout-w360dp/shelf_header_menu_view_0" and "layout/shelf_header_menu_view_0"
    // both return the shelf_header_menu_view resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps the Integer from being unboxed when the key is missing, which would
    // otherwise throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a variable id, or null for an id not in the table, since
   * SparseArray.get returns null for a missing key. For example, 15 gives "viewModel", and 17 or
   * -1 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Puts the name table in a nested holder class, so Java builds it on the first read of sKeys
   * rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Holds 17 entries, with ids 0 through 16 and no gaps, so the capacity of 17 matches the final
     * size.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 is the catch-all "_all" name that data binding uses for a change to every property,
      // so it is listed like any other id.
      sKeys.put(0, "_all");
      // The names are in alphabetical order with consecutive ids. Ids must match the ids the
      // bindings use, or convertBrIdToString reports the wrong name.
      sKeys.put(1, "bindingModel");
      sKeys.put(2, "defaultShelfViewModel");
      sKeys.put(3, "description");
      sKeys.put(4, "glideListener");
      sKeys.put(5, "icon");
      sKeys.put(6, "item");
      sKeys.put(7, "listener");
      sKeys.put(8, "mainShelfViewModel");
      sKeys.put(9, "menuListener");
      sKeys.put(10, "onScrollListener");
      sKeys.put(11, "purchasedShelfViewModel");
      sKeys.put(12, "seriesShelfViewModel");
      sKeys.put(13, "title");
      sKeys.put(14, "userShelfViewModel");
      sKeys.put(15, "viewModel");
      // The last id is 16, which gives the total of 17 entries stated in the capacity.
      sKeys.put(16, "visible");
    }
  }

  /**
   * Also a holder class, so the tag map is built on the first call to getLayoutId rather than at
   * startup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 46 tags, one more than the 45 layouts, because shelf_header_menu_view has two. A
     * HashMap built with 46 rounds its table up to 64 slots with a resize threshold of 48, so
     * these 46 entries never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Each key is the exact tag string that the matching case in getDataBinder accepts. A tag
      // changed in one place but not the other makes getLayoutId and getDataBinder disagree.
      sKeys.put("layout/activity_login_0", AppResourceIds.layout.activity_login);
      sKeys.put("layout/activity_next_volume_0", AppResourceIds.layout.activity_next_volume);
      sKeys.put("layout/activity_notice_dialog_0", AppResourceIds.layout.activity_notice_dialog);
      sKeys.put("layout/activity_publus_nav_0", AppResourceIds.layout.activity_publus_nav);
      sKeys.put("layout/activity_register_0", AppResourceIds.layout.activity_register);
      sKeys.put("layout/bookshelf_home_free_books_0", AppResourceIds.layout.bookshelf_home_free_books);
      sKeys.put("layout/bookshelf_home_unread_books_0", AppResourceIds.layout.bookshelf_home_unread_books);
      sKeys.put("layout/bottom_sheet_shelf_filter_0", AppResourceIds.layout.bottom_sheet_shelf_filter);
      sKeys.put("layout/bottom_sheet_shelf_list_0", AppResourceIds.layout.bottom_sheet_shelf_list);
      sKeys.put("layout/fragment_hidden_books_shelf_0", AppResourceIds.layout.fragment_hidden_books_shelf);
      sKeys.put("layout/fragment_home_shelf_0", AppResourceIds.layout.fragment_home_shelf);
      sKeys.put("layout/fragment_library_0", AppResourceIds.layout.fragment_library);
      sKeys.put("layout/fragment_login_0", AppResourceIds.layout.fragment_login);
      sKeys.put("layout/fragment_notice_dialog_0", AppResourceIds.layout.fragment_notice_dialog);
      sKeys.put("layout/fragment_publus_reader_bookmark_0", AppResourceIds.layout.fragment_publus_reader_bookmark);
      sKeys.put("layout/fragment_publus_reader_marker_0", AppResourceIds.layout.fragment_publus_reader_marker);
      sKeys.put("layout/fragment_purchased_shelf_0", AppResourceIds.layout.fragment_purchased_shelf);
      sKeys.put("layout/fragment_register_0", AppResourceIds.layout.fragment_register);
      sKeys.put("layout/fragment_series_shelf_0", AppResourceIds.layout.fragment_series_shelf);
      sKeys.put("layout/fragment_user_shelf_0", AppResourceIds.layout.fragment_user_shelf);
      sKeys.put("layout/item_book_shelf_grid_0", AppResourceIds.layout.item_book_shelf_grid);
      sKeys.put("layout/item_book_shelf_list_0", AppResourceIds.layout.item_book_shelf_list);
      sKeys.put("layout/item_bookshelf_free_books_0", AppResourceIds.layout.item_bookshelf_free_books);
      sKeys.put("layout/item_bookshelf_recent_books_0", AppResourceIds.layout.item_bookshelf_recent_books);
      sKeys.put("layout/item_bookshelf_unread_books_0", AppResourceIds.layout.item_bookshelf_unread_books);
      sKeys.put("layout/item_publus_reader_bookmark_0", AppResourceIds.layout.item_publus_reader_bookmark);
      sKeys.put("layout/item_publus_reader_marker_0", AppResourceIds.layout.item_publus_reader_marker);
      sKeys.put("layout/item_shelf_list_content_0", AppResourceIds.layout.item_shelf_list_content);
      sKeys.put("layout/item_shelf_list_footer_0", AppResourceIds.layout.item_shelf_list_footer);
      sKeys.put("layout/item_shelf_list_header_0", AppResourceIds.layout.item_shelf_list_header);
      sKeys.put("layout/multi_shelf_view_0", AppResourceIds.layout.multi_shelf_view);
      sKeys.put("layout/panel_free_book_csam_ban_message_0", AppResourceIds.layout.panel_free_book_csam_ban_message);
      sKeys.put("layout/publus_iconable_seekbar_preference_0", AppResourceIds.layout.publus_iconable_seekbar_preference);
      sKeys.put("layout/search_shelf_list_0", AppResourceIds.layout.search_shelf_list);
      sKeys.put("layout/shelf_blank_0", AppResourceIds.layout.shelf_blank);
      // Both header tags map to the same resource id. That is how the width-qualified variant
      // resolves to the one local code that getDataBinder later splits by tag.
      sKeys.put("layout-w360dp/shelf_header_menu_view_0", AppResourceIds.layout.shelf_header_menu_view);
      // The default-folder tag maps to the same id as the line above. Because the keys are
      // distinct strings, neither put overwrites the other.
      sKeys.put("layout/shelf_header_menu_view_0", AppResourceIds.layout.shelf_header_menu_view);
      sKeys.put("layout/shelf_header_menu_view_deleted_0", AppResourceIds.layout.shelf_header_menu_view_deleted);
      sKeys.put("layout/shelf_header_menu_view_series_0", AppResourceIds.layout.shelf_header_menu_view_series);
      sKeys.put("layout/shelf_view_empty_0", AppResourceIds.layout.shelf_view_empty);
      sKeys.put("layout/tips_bottom_sheet_of_push_notification_0", AppResourceIds.layout.tips_bottom_sheet_of_push_notification);
      sKeys.put("layout/user_shelf_blank_0", AppResourceIds.layout.user_shelf_blank);
      sKeys.put("layout/view_finished_reading_label_0", AppResourceIds.layout.view_finished_reading_label);
      sKeys.put("layout/view_home_shelf_empty_0", AppResourceIds.layout.view_home_shelf_empty);
      sKeys.put("layout/view_unread_label_0", AppResourceIds.layout.view_unread_label);
      // After this last put the map holds all 46 tags and is only read from here on, through
      // getLayoutId.
      sKeys.put("layout/webview_layout_0", AppResourceIds.layout.webview_layout);
    }
  }
}
