/*
 * Fills a GridView with cells for one of several entity lists: memorables, favorites, album
 * memorables, story memorables, albums or story albums. The caller passes a list through
 * setLazyList. That call frees any earlier LazyList with the shared LazyListManager, stores the
 * new list and works out the cell kind from the exact class of its first element. getItemId and
 * getView then switch on that kind. Memorable-like entries are unwrapped to a Memorable and drawn
 * as a thumbnail with optional favorite and share controls, flipbook and backup badges, and an
 * optional years-ago caption. Album-like entries get a title, a photo count, a date, and play,
 * edit and share buttons, and playStopAlbum toggles playback while fading the info overlay.
 */
package com.dorvevo.everalbumapp.gui.collection;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.lists.Selectable;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.FlipbookMemorable;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.StoryAlbums;
import com.dorvevo.everalbumapp.db.StoryMemorables;
import com.dorvevo.everalbumapp.gui.MemorableImageView;
import com.dorvevo.everalbumapp.gui.SquareLayout;
import com.dorvevo.everalbumapp.gui.collection.Collection.CollectionType;

import de.greenrobot.dao.query.LazyList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * T is not checked at compile time. Each element is cast at runtime to the class matching the
 * inferred type, so a list whose first element is of an unrecognised class gets no type from it.
 */
public class CollectionAdapter<T> extends BaseAdapter {
    /* Allowed types:
       List<Memorable>
       List<AlbumMemorable>
       List<Album>
     */

    private List<T> list; // list is sent from caller
    public CollectionType type; // identified by first class in list
    /**
     * Optional. When non-null, each bound cell's select view is handed to it together with that
     * cell's position.
     */
    private Selectable selections;
    private Activity mActivity; // the root activity
    /**
     * Supplies the managers the click handlers use (memorable, give, screen, lazy list) and the
     * current user id that hides the favorite button.
     */
    public Dorvevo dorvevo;
    private LazyListManager.Lazy listName; // relevant if typeof(list) == LazyList
    private Object listData; // extra data given along with list to fill out for later reference
    private boolean mSingle; // if it has been marked as a single item (invite, or favorites page header, don't put weird extra stuff on it)
    /**
     * Turns on the years-ago caption in memorable cells. It is only ever set to true, through
     * showExtraText.
     */
    private boolean mShowExtraText;

    /**
     * The activity's application must be an DorvevoApp, or the cast throws.
     */
    public CollectionAdapter(Activity context) {
        this(context, ((DorvevoApp)context.getApplication()).dorvevo, null, null, null);
    }

    public CollectionAdapter(Activity context, Dorvevo ever) {
        this(context, ever, null, null, null);
    }

    public CollectionAdapter(Activity context, Dorvevo ever, Selectable selects) {
        this(context, ever, selects, null, null);
    }

    public CollectionAdapter(Activity context, Dorvevo ever, Selectable selects, LazyListManager.Lazy name) {
        this(context, ever, selects, name, null);
    }

    /**
     * list and type start null, so getCount returns 0 and getItemId returns 0 until setLazyList
     * supplies a list.
     */
    public CollectionAdapter(Activity context, Dorvevo ever, Selectable selects, LazyListManager.Lazy name, Object data) {
        mActivity     = context;
        dorvevo       = ever;
        selections    = selects;
        list          = null;
        type          = null;
        listName      = name;
        listData      = data;
        mSingle       = false;
        mShowExtraText = false;
    }

    /**
     * Clears any previous Lazy name. listName then no longer equals ALL_FLIPBOOKS, so flipbook
     * badges are drawn for this list.
     */
    public void setLazyList(List<T> listIn) {
        setLazyList(null, listIn);
    }

    public void setLazyList(LazyListManager.Lazy name, List<T> listIn) {
        // Only a LazyList is handed back to the manager, and a plain list is just replaced. This
        // has to happen before list is overwritten, or the reference to the old LazyList is lost.
        if ((list != null) && (list instanceof LazyList)) { // if there is a lazylist already, release it first
            dorvevo.getLazyListManager().free((LazyList<T>) list);
        }

        listName  = name;
        list      = listIn;

        // The type must be worked out before any notification, because getView and getItemId read
        // it.
        refreshInternalType();

        // Passing null skips the change notification, and getCount reports 0 from then on.
        if (list != null) notifyDataSetChanged();
    }

    /**
     * Classes are compared with equals, so a subclass of an entity class is not matched and only
     * logs a warning. An empty list or a null first element leaves type as it was for the previous
     * list.
     */
    private void refreshInternalType() {
        if ((list != null) && (list.size() >= 1)) {
            T first = list.get(0);

            if (first != null) {
                Class firstClass = first.getClass();

                if (firstClass.equals(Memorable.class)) {
                    type = CollectionType.MEMORABLE;
                } else if (firstClass.equals(Favorite.class)) {
                    type = CollectionType.FAVORITE;
                } else if (firstClass.equals(Album.class)) {
                    type = CollectionType.ALBUM;
                } else if (firstClass.equals(AlbumMemorable.class)) {
                    type = CollectionType.ALBUM_MEMORABLE;
                } else if (firstClass.equals(StoryAlbums.class)) {
                    type = CollectionType.STORY_ALBUMS;
                } else if (firstClass.equals(StoryMemorables.class)) {
                    type = CollectionType.STORY_MEMORABLES;
                } else {
                    // type keeps its previous value here as well.
                    Log.w("utoh", "Unknown type " + firstClass);
                }
            }
        }
    }

    /**
     * The ids come from entity primary keys in getItemId, not from positions.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isEmpty() {
        return (list == null) || (list.size() > 0 ? false : true);
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A position at or past the end returns null instead of throwing.
     */
    public T getItem(int position) {
        return (list != null) && (position < list.size()) ? list.get(position) : null;
    }

    /**
     * Returns 0 when there is no list and -1 when no type is set. Otherwise it returns the
     * entity's own id, and story entries use the id of the album or memorable they link to. If
     * that linked entity is null, the NullPointerException is caught and 0 is returned.
     */
    public long getItemId(int position) {
        long data = 0;

        if (list != null) {
            if (type == null) {
                data = -1;
            } else {
                try {
                    switch (type) {
                        case MEMORABLE:
                            data = ((Memorable) list.get(position)).getMemorableId();
                            break;
                        case FAVORITE:
                            data = ((Favorite) list.get(position)).getFavoriteId();
                            break;
                        case ALBUM:
                            data = ((Album) list.get(position)).getAlbumId();
                            break;
                        case ALBUM_MEMORABLE:
                            data = ((AlbumMemorable) list.get(position)).getAlbumMemorableId();
                            break;
                        case STORY_ALBUMS:
                            data = ((StoryAlbums)list.get(position)).getAlbum().getAlbumId();
                            break;
                        case STORY_MEMORABLES:
                            data = ((StoryMemorables) list.get(position)).getMemorable().getMemorableId();
                            break;
                        default:
                            break;
                    }
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }
        }

        return data;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The single-item layout changes (visible controls row, 1.77 SquareLayout aspect, bare album
     * background) are applied only when a view is inflated. Call this before the grid first asks
     * for views. The favorite and share wiring and the skipping of badges are checked on every
     * bind.
     */
    public void markSingle() {
        mSingle = true;
    }

    /**
     * No method turns this off again once it is set.
     */
    public void showExtraText() {
        mShowExtraText = true;
    }

    // TODO - case where list reference data is modified, needs to be handled, particularly for memorable listings
    public View getView(int position, View convertView, ViewGroup parent) {
        // Memorable cells and album cells each use their own layout. Both read the parent's column
        // width, so the adapter must be attached to a GridView. The badge and album code also cast
        // the cell root to RelativeLayout.
        View view = null;

        // With no recognised type, an empty View keeps the grid from failing while still showing
        // nothing.
        if (type == null) {
            view = new View(mActivity);
        } else {
            switch (type) {
                case MEMORABLE:
                case ALBUM_MEMORABLE:
                case FAVORITE:
                case STORY_MEMORABLES:
                    // A layout is inflated only when no recycled view is offered. Anything a
                    // previous bind left on a recycled cell has to be overwritten or removed
                    // further down.
                    if (convertView == null) {
                        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);

                        view = inflater.inflate(R.layout.collection_memorable_element, null);

                        // Single mode shows the controls row and passes an aspect of 1.77 to the
                        // SquareLayout.
                        if (mSingle) {
                            view.findViewById(R.id.controls).setVisibility(View.VISIBLE);
                            ((SquareLayout)view.findViewById(R.id.square)).setAspect(1.77f);
                        }
                    } else {
                        view = convertView;
                    }

                    if (view != null) {
                        final MemorableImageView image = ((MemorableImageView)view.findViewById(R.id.image));

                        if (image != null) {
                            image.setVideoIsThumbnail();

                            Memorable mem = null;

                            // Favorite, AlbumMemorable and StoryMemorables entries wrap a
                            // Memorable, which is fetched through getMemorable. A plain Memorable
                            // is used directly.
                            if (type == CollectionType.MEMORABLE) {
                                mem = (Memorable)getItem(position);
                            } else if (type == CollectionType.FAVORITE) {
                                mem = ((Favorite)getItem(position)).getMemorable();
                            } else if (type == CollectionType.ALBUM_MEMORABLE) {
                                mem = ((AlbumMemorable)getItem(position)).getMemorable();
                            } else if (type == CollectionType.STORY_MEMORABLES) {
                                mem = ((StoryMemorables)getItem(position)).getMemorable();
                            } else {
                                Log.e("utoh", "WARNING failing fail failed");
                            }

                            if (mem != null) {
                                // own memorables can't be favorited
                                if (mSingle) {
                                    // The user's own memorables get the favorite button hidden.
                                    // For anyone else's, the button favorites this memorable with
                                    // the flag true.
                                    if (mem.getUserId() == dorvevo.getUserId()) {
                                        view.findViewById(R.id.favoriteButton).setVisibility(View.GONE);
                                    } else {
                                        // A final copy is needed so the anonymous listener can
                                        // capture the memorable.
                                        final Memorable memorable = mem;
                                        view.findViewById(R.id.favoriteButton).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dorvevo.memorableManager.favorite(memorable, true);
                                            }
                                        });
                                    }

                                    final Memorable memorable = mem;
                                    view.findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The give manager takes a set of ids and the kind
                                            // string "memorables", so a single memorable is sent
                                            // as a one-element set.
                                            HashSet<Long> id = new HashSet<Long>();
                                            id.add(memorable.getMemorableId());
                                            dorvevo.giveManager.chooseWhoToGiveTo(mActivity, "memorables", id);
                                        }
                                    });
                                }

                                // The image is sized to the grid's column width, so the thumbnail
                                // fills its column.
                                int size = ((GridView)parent).getColumnWidth();
                                image.setImageWidth(size);
                                image.setMemorable(mem);

                                if (selections != null) {
                                    View checkView = view.findViewById(R.id.select);

                                    // The Selectable gets the position and check view on every
                                    // bind, including binds of recycled cells.
                                    selections.preSelect(position, checkView);
                                }

                                // mark flipbooks with little icon. If it is in favorites list, too, use different indicator for
                                // not-saved-to-camera flipbook
                                ImageView throbber = (ImageView) view.findViewWithTag("indic");
                                // The 4dp margin converted to pixels, shared by both badges.
                                int dp4 = Utils.dpToPx(mActivity, 4);

                                if (!mSingle && (listName != LazyListManager.Lazy.ALL_FLIPBOOKS)) { // don't mark up flipbooks from flipbook listing page
                                    // memorableType 1 is the kind with flipbook members (see
                                    // below). Its badge is created once and found again through
                                    // the "indic" tag when the cell is recycled.
                                    if (mem.getMemorableType() == 1) {
                                        if (throbber == null) {
                                            throbber = new ImageView(mActivity);

                                            RelativeLayout.LayoutParams lap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                                            lap.topMargin  = dp4;
                                            lap.leftMargin = dp4;

                                            throbber.setLayoutParams(lap);
                                            throbber.setImageResource(R.drawable.flipbook_indicator);

                                            // The tag lets later binds find this badge. Index 1
                                            // places it just above the first child in drawing
                                            // order.
                                            throbber.setTag("indic");
                                            ((RelativeLayout)view).addView(throbber, 1);
                                        }
                                    } else if (mem.getMemorableType() == 0) {
                                        // Types 0 and 2 remove a flipbook badge left from an
                                        // earlier bind of this recycled cell. Any other type
                                        // leaves the cell as it is.
                                        if (throbber != null) {
                                            ((RelativeLayout)view).removeView(throbber);
                                        }
                                    } else if (mem.getMemorableType() == 2) {
                                        if (throbber != null) {
                                            ((RelativeLayout)view).removeView(throbber);
                                        }
                                    }
                                }

                                // show an image when memorables/memorables in flipbooks have no active asset yet
                                // TODO: Maybe only show if it is in the Library? and in Favorites if not saved?
                                // currently will show if it is a new memorable
                                throbber = (ImageView) view.findViewWithTag("indic2");
                                // Decides whether the backup icon, tagged "indic2", is shown.
                                boolean doShow = false;

                                // One member that is null, has no memorable, or lacks an active
                                // asset is enough. For example, with three members where only the
                                // second lacks an active asset, doShow becomes true and the loop
                                // stops at the second.
                                if (mem.getMemorableType() == 1) { // look through, show if any need
                                    List<FlipbookMemorable> fmems = mem.getFlipbookMemorables();

                                    for (FlipbookMemorable fmem : fmems) {
                                        if ((fmem == null) || (fmem.getMemorable() == null) || !fmem.getMemorable().getHasActiveAsset()) {
                                            doShow = true;
                                            break;
                                        }
                                    }
                                } else {
                                    // Other types show the icon only when there is no active asset
                                    // yet but a local asset URL exists.
                                    doShow = !mem.getHasActiveAsset() && (mem.getLocalAssetURL() != null);
                                }

                                // Single mode never shows this icon, even when doShow is true.
                                if (!mSingle && doShow) {
                                    if (throbber == null) {
                                        throbber = new ImageView(mActivity);

                                        throbber.setImageResource(R.drawable.ic_backup);
                                        // Tints the backup drawable white with SRC_ATOP so only
                                        // its opaque pixels take the colour.
                                        throbber.getDrawable().setColorFilter(mActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                                        throbber.setTag("indic2");

                                        // When the new view has no layout params, a 32dp square is
                                        // created.
                                        RelativeLayout.LayoutParams lap = (RelativeLayout.LayoutParams)throbber.getLayoutParams();
                                        if (lap == null) {
                                            int dp32 = Utils.dpToPx(mActivity, 32);
                                            lap = new RelativeLayout.LayoutParams(dp32, dp32);
                                        }

                                        lap.topMargin   = dp4;
                                        lap.rightMargin = dp4;

                                        // Pins the icon to the top-right corner, opposite the
                                        // flipbook badge on the top left.
                                        lap.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                        lap.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                                        throbber.setLayoutParams(lap);

                                        ((RelativeLayout)view).addView(throbber, 1);
                                    }
                                } else {
                                    // remove it if not needed (though should this logically ever happen?)
                                    if (throbber != null) {
                                        ((RelativeLayout)view).removeView(throbber);
                                    }
                                }

                                // Years are counted by calendar year only. A capture in December
                                // viewed the next January gives xYears 1, and one from January of
                                // the same year gives 0.
                                if (mShowExtraText) {
                                    Calendar cal1 = Calendar.getInstance();
                                    cal1.setTime(new Date());
                                    int nowYear = cal1.get(Calendar.YEAR);

                                    cal1.setTime(mem.getCapturedAt());

                                    int xYears = nowYear - cal1.get(Calendar.YEAR);

                                    String pretext = Utils.dateToDay(cal1.getTime());

                                    // xYears picks the plural form and is also the first format
                                    // argument. pretext, the day text of the capture date, is the
                                    // second.
                                    String extraText = dorvevo.app.getResources().getQuantityString(R.plurals.years_ago, xYears, xYears, pretext);

                                    TextView tview = ((TextView)view.findViewById(R.id.extraText));

                                    tview.setText(extraText);
                                }
                            }
                        }
                    }

                    break;

                // StoryAlbums entries are unwrapped to their Album, and then both kinds share the
                // same album cell.
                case ALBUM:
                case STORY_ALBUMS:
                    if (convertView == null) {
                        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);

                        view = inflater.inflate(R.layout.albums_element, null);

                        // Single mode removes the background and padding of the first child. Like
                        // the other inflate-time changes, this is not reapplied to recycled views.
                        if (mSingle) {
                            ((RelativeLayout) view).getChildAt(0).setBackground(null);
                            ((RelativeLayout) view).getChildAt(0).setPadding(0, 0, 0, 0);
                        }
                    } else {
                        view = convertView;
                    }

                    Album album = null;

                    if (type == CollectionType.ALBUM) {
                        album = (Album) getItem(position);
                    } else if (type == CollectionType.STORY_ALBUMS) {
                        album = ((StoryAlbums)getItem(position)).getAlbum();
                    }

                    TextView textview = (TextView) view.findViewById(R.id.albumName);

                    if (textview != null) {
                        // The text is cleared first, so a recycled cell does not keep the previous
                        // title when album is null.
                        textview.setText("");

                        if (album != null) {
                            String albumTitle = album.getName();

                            // A null or empty name shows the localised untitled-album string.
                            if ((albumTitle == null) || albumTitle.isEmpty()) {
                                albumTitle = mActivity.getString(R.string.untitled_album);
                            }

                            textview.setText(albumTitle);
                        }
                    }

                    final RelativeLayout cell = (RelativeLayout) view;
                    final View alphaView = view.findViewById(R.id.info);
                    // Reset to opaque because playStopAlbum fades this overlay to 0, and a
                    // recycled cell may still be faded out.
                    alphaView.setAlpha(1.0f);

                    textview = (TextView) view.findViewById(R.id.albumDetails);

                    if (textview != null) {
                        textview.setText("");

                        if (album != null) {
                            // Full month name, two-digit day and four-digit year, in the default
                            // locale. A null start date shows "Unknown".
                            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd yyyy");
                            String dateText;

                            if (album.getStartedAt() == null) dateText = "Unknown"; else dateText = sdf.format(album.getStartedAt());

                            // Uses the size of the loaded album-memorables list first, and the
                            // stored memorablesCount only if that size is 0. A count of 1 gives "1
                            // photo • " plus the date, and 3 gives "3 photos • " plus the date.
                            int numPhotos = album.getAlbumMemorables().size();

                            if (numPhotos == 0) {
                                numPhotos = album.getMemorablesCount();
                            }

                            textview.setText(numPhotos + " photo" + ((numPhotos == 1) ? "" : "s") + " " + '\u2022' + " " + dateText);
                        }
                    }

                    MemorableImageView image = (MemorableImageView) view.findViewById(R.id.image);

                    if (image != null) {
                        if (album != null) {
                            // Album cover images are sized to the column width, like memorable
                            // thumbnails.
                            int columnWidth = ((GridView)parent).getColumnWidth();
                            image.setImageWidth(columnWidth);
                            image.setAlbum(album);
                            // When the image reports it has become inactive, the icon in
                            // viewphotos goes back to play, so the button matches playback that
                            // stopped on its own.
                            image.addCallback(new MemorableImageView.MIVCallbacks() {
                                @Override
                                public void active(boolean active) {
                                    if (!active) {
                                        ImageView iv = (ImageView)((ViewGroup) cell.findViewById(R.id.viewphotos)).getChildAt(0);
                                        iv.setImageResource(R.drawable.ic_play);
                                    }
                                }
                            });
                        }
                    }

                    // Opens the album editor through screenManager for this cell's album. album1
                    // is captured as a final copy for the listener.
                    FrameLayout button = (FrameLayout) view.findViewById(R.id.editalbum);

                    final Album album1 = album;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dorvevo.screenManager.with(mActivity).editAlbum(album1);
                        }
                    });

                    // The icon is reset to play on every bind, because a recycled cell may still
                    // show pause.
                    FrameLayout interior = (FrameLayout) view.findViewById(R.id.viewphotos);
                    ((ImageView)interior.getChildAt(0)).setImageResource(R.drawable.ic_play);
                    final RelativeLayout cellInner = (RelativeLayout) view;
                    interior.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MemorableImageView iv = (MemorableImageView) cellInner.findViewById(R.id.image);
                            ImageView tv = (ImageView)((FrameLayout)view).getChildAt(0);

                            // Playback is toggled first and isPlaying read afterwards, so the icon
                            // shows the new state: pause while playing, play otherwise.
                            playStopAlbum(cellInner);

                            if (iv.isPlaying()) tv.setImageResource(R.drawable.ic_pause); else tv.setImageResource(R.drawable.ic_play);
                        }
                    });

                    // The share button passes this cell's album to screenManager's share
                    // selection.
                    interior = (FrameLayout) view.findViewById(R.id.sharevideo);
                    final Album fAlbum = album;
                    interior.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dorvevo.screenManager.with(mActivity).shareSelect(fAlbum);
                        }
                    });

                    // Album cells report their check view to the Selectable the same way memorable
                    // cells do.
                    if (selections != null) {
                        View checkView = view.findViewById(R.id.select);
                        selections.preSelect(position, checkView);
                    }

                    break;

                default:
                    break;
            }
        }

        return view;
    }

    /**
     * Expects a cell root that holds both the image and the info views. Stopping fades info back
     * in over 50 ms, and starting fades it out over 100 ms, so the overlay is hidden while the
     * album plays.
     */
    public void playStopAlbum(View view) {
        MemorableImageView iv = (MemorableImageView) view.findViewById(R.id.image);
        final View alphaView = view.findViewById(R.id.info);

        if (iv.isPlaying()) {
            alphaView.animate().setDuration(50).alpha(1.0f).start();
            iv.stopAlbum();
        } else {
            alphaView.animate().setDuration(100).alpha(0.0f).start();
            iv.playAlbum();
        }
    }

    /**
     * A count of zero shows empty text instead of "0", and any other count is shown as its decimal
     * number.
     */
    private void setNumFavorites(TextView numFavoritesTextView, int numFavorites) {
        if (numFavorites == 0) {
            numFavoritesTextView.setText("");
        }
        else {
            numFavoritesTextView.setText(String.valueOf(numFavorites));
        }
    }
}
