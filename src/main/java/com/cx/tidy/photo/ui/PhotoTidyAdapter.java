/*
 * Backs a list view with three row kinds: promotion rows for other apps with download progress and
 * cancel/confirm options, integral exchange rows styled from item-supplied colors and images, and
 * plain tidy rows with counts and a go-to action. All rows read from the shared items list, which
 * addItem, clear, install completion and CancelClickListener change, each followed by
 * notifyDataSetChanged. The constructor registers with AppInstallHelper and loadAppIcon lazily
 * registers with ShortcutUtil, so release() must be called to undo both and reset the tracked
 * progress bars. Row views are recycled, so getView resets visibility, icons and colors before
 * binding each item.
 */
package com.cx.tidy.photo.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.download.AppInstallHelper;
import com.cx.base.download.AppInstallListener;
import com.cx.base.download.DownloadTask;
import com.cx.base.util.CardInfo;
import com.cx.base.util.ConfigSwitches;
import com.cx.base.util.LogReporter;
import com.cx.base.util.SpUtil;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.BottomDialogStyler;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.launcher.ui.TidyMasterActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.tidy.photo.AppPromoItem;
import com.cx.tidy.photo.IntegralExchangeItem;
import com.cx.tidy.photo.MoreItem;
import com.cx.tidy.photo.PhotoBankItem;
import com.cx.tidy.photo.TidyItem;
import com.cx.tidy.photo.WebLinkItem;
import com.cx.tidy.view.JProgressBar;
import com.cx.tidy.view.RattanView;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;
import com.cx.tools.utils.ShortcutListener;
import com.cx.tools.utils.ShortcutUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PhotoTidyAdapter extends BaseAdapter implements
        AppInstallListener, ShortcutListener {
    static final String TAG = PhotoTidyAdapter.class.getSimpleName();

    /**
     * Package-private so CancelClickListener can remove an entry directly; each change made to it
     * here or in that listener is followed by notifyDataSetChanged, so the list view reads the
     * current count.
     */
    ArrayList<TidyItem> items = new ArrayList<TidyItem>();
    /**
     * Set on the first loadAppIcon call and cleared in release(), so the adapter is added as a
     * shortcut listener at most once between releases.
     */
    private ShortcutUtil broadcastManager;
    /**
     * Null until applyOptionState shows the mobile-data tip, and null again after release()
     * dismisses it.
     */
    private StyledDialog mDialog = null;
    private int loadingCount = 0;
    /**
     * Progress bars of inflated promotion rows, capped at five in getView; release() resets each
     * one and empties the list.
     */
    private ArrayList<JProgressBar> progressBars = new ArrayList<JProgressBar>();
    /**
     * Set true when an integral exchange row is bound and false when a default row is bound;
     * volatile so a read on another thread sees the latest write.
     */
    volatile boolean hasTextRow = false;
    /**
     * Keeps showDynamicBanner from starting a second check while one is still downloading.
     */
    private boolean dynamicChecking = false;

    /**
     * Adjusts the icon once its layout is known.
     */
    private void observeLayout(ImageView imageView) {
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                new IconSizeListener(this, imageView));
    }

    /**
     * One listener shared by every download task bound in getView.
     */
    private TidyTaskListener listener;

    private LayoutInflater inflater;

    Context context;
    /**
     * Shared install helper; the adapter adds itself in the constructor and removes itself in
     * release().
     */
    private AppInstallHelper registry;

    /**
     * Keeps the caller's context for strings, inflation and dialogs but fetches the install helper
     * through the application context; the new adapter stays registered with it until release()
     * runs.
     */
    public PhotoTidyAdapter(Context c, ItemClickCallback callback) {
        context = c;
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        listener = new TidyTaskListener(this);
        registry = AppInstallHelper.getInstance(context.getApplicationContext());
        registry.addAppListener(this);
    }

	/**
	 * Links ShortcutUtil once so onShortcutChanged can report shortcut events, then starts a fresh
	 * IconLoadThread per call, which creates the shortcut or tries the dynamic banner off the UI
	 * thread.
	 */
	private void loadAppIcon(AppPromoItem appPromoItem) {
		if (broadcastManager == null) {
			broadcastManager = ShortcutUtil.getInstance(context.getApplicationContext());
			broadcastManager.addListener(this);
		}

		 new IconLoadThread(this, appPromoItem).start();
	}

    /**
     * Starts a new CardBackgroundTask for this item and the given row background view.
     */
    private void loadTextBackground(IntegralExchangeItem ite, View v) {
        new CardBackgroundTask(this, ite, v).execute();
    }

    /**
     * Starts a new CardIconTask for this item and the given icon view.
     */
    private void loadTextIcon(IntegralExchangeItem ite, ImageView iv) {
        new CardIconTask(this, ite, iv).execute();
    }

    ItemClickCallback callback;
    int lastIndex;
    int sizeHint;
    int currentIndex;

    /**
     * Applies a promotion row's option state: on mobile data it first asks through a cancelable
     * tips dialog whose ConfirmDialogListener carries the same state and holder, otherwise it
     * changes the row at once and refreshes the list.
     */
    private void applyOptionState(final TidyViewHolder holder,
                                  final int state) {
        // When isMobileConnected is false, whatever the other network state, the state is applied
        // directly without asking.
        if (NetworkUtils.isMobileConnected(context)) {
            // DialogManager is given the bottom dialog style before each tip is built.
            DialogManager.init(new BottomDialogStyler());
            mDialog = DialogManager.showCancelableTipsDialog(context,
                    context.getString(PhotoResourceIds.dialog_title_tips),
                    context.getString(PhotoResourceIds.launcher_module_not_wifi_status_tip),
                    context.getString(PhotoResourceIds.laun_phone_tidy_confirm),
                    new ConfirmDialogListener(this, state, holder),
                    context.getString(PhotoResourceIds.cancel),
                    new MobileDataTipDismissListener(this), false);
            // If no dialog is returned nothing is shown and the row stays unchanged; a shown
            // dialog can be cancelled with back but not by touching outside it.
            if (null != mDialog) {
                mDialog.show();
                mDialog.setCancelable(true);
                mDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            // State 0 hides the options, 2 swaps the size text for the progress bar, and 1 or any
            // other value changes no view, yet every value still reaches getIntent and the refresh
            // below.
            if (state == 0) {
                holder.contentView.setVisibility(View.GONE);
            } else if (state == 1) {

            } else if (state == 2) {
                holder.sizeView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            }

            holder.item.getIntent();
            // getView resets visibility only when a holder switches to a different item, so the
            // changes above survive that reset step when this row is rebound to the same item.
            notifyDataSetChanged();
        }
    }

    // Entry points for the item listeners of this adapter.
    static void requestAppIcon(PhotoTidyAdapter adapter, AppPromoItem item) {
        adapter.loadAppIcon(item);
    }

    static void requestOptionState(PhotoTidyAdapter adapter, TidyViewHolder holder, int state) {
        adapter.applyOptionState(holder, state);
    }

    /**
     * Fetches and decodes an image over HTTP, returning null when the URL is malformed, the
     * connection or read throws IOException, or BitmapFactory cannot decode the data.
     */
    private Bitmap downloadBitmap(String bitmapUrl) {
        // Locking on the adapter makes concurrent downloads run one at a time, with the lock held
        // for the whole network read.
        synchronized (this) {
            InputStream in = null;
            try {
                final URL url = new URL(bitmapUrl);
                final HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                in = new BufferedInputStream(urlConnection.getInputStream());
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                urlConnection.disconnect();
                return bitmap;
            } catch (final MalformedURLException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on every path that opened it, including after the
                // successful return above.
                if (in != null) {
                    try {
                        in.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return null;
    }

    public void addItem(TidyItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getTidyItem(position);
    }

    public TidyItem getTidyItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the item type as the id, so two rows of the same type report the same id.
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns: 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Promotion rows get their own type 1; MoreItem and WebLinkItem get 2; PhotoBankItem,
        // IntegralExchangeItem and all others get 0. Every non-promotion branch of getView
        // inflates the same layout with a TextItemHolder, so a view recycled between types 0 and 2
        // still carries a matching holder.
        TidyItem item = (TidyItem) getTidyItem(position);
        if (item instanceof AppPromoItem) {
            return 1;
        } else if (item instanceof MoreItem || item instanceof WebLinkItem) {
            return 2;
        }
        return 0;
    }

    @SuppressLint({"ViewTag", "InflateParams"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The connector above is drawn for every row but the first and the one below for every row
        // but the last: with 3 rows, position 0 gets (false, true), 1 gets (true, true) and 2 gets
        // (true, false); a single row gets (false, false).
        boolean aboveShow;
        if (position != 0) {
            aboveShow = true;
        } else {
            aboveShow = false;
        }
        boolean belowShow = position != getCount() - 1;
        LogHelper.logError(TAG, "getView,position=", position,
                ",getCount:", getCount(), ",aboveShow=", aboveShow,
                ",belowShow=", belowShow);
        TidyItem item = getTidyItem(position);
        if (item instanceof AppPromoItem) {
            final AppPromoItem appPromoItem = (AppPromoItem) item;
            TidyViewHolder holder = null;
            if (convertView == null) {
                holder = new TidyViewHolder();
                convertView = inflater.inflate(
                        LayoutIds.photo_tidy_item_down, null);
                holder.rattanView = (RattanView) convertView
                        .findViewById(ViewIds.rattan);
                holder.titleView = (TextView) convertView
                        .findViewById(ViewIds.tv_item_name);
                holder.subtitleView = (TextView) convertView
                        .findViewById(ViewIds.tv_item_desc);
                holder.sizeView = (TextView) convertView
                        .findViewById(ViewIds.tv_open_immi);
                holder.progressBar = (JProgressBar) convertView
                        .findViewById(ViewIds.progressbar);
                holder.contentView = convertView
                        .findViewById(ViewIds.opts);
                holder.actionView = convertView
                        .findViewById(ViewIds.cancel);
                holder.footerView = convertView
                        .findViewById(ViewIds.confirm);
                // The holder is kept under the tv_item_name tag key on the row view;
                // saveDefaultColor uses the same key, but only on the child TextViews.
                convertView.setTag(ViewIds.tv_item_name, holder);
                // Keeps at most five bars: when five are already tracked the oldest is reset and
                // dropped before the new one is added, so size 5 goes to 4 and back to 5.
                if (progressBars.size() > 4) {
                    progressBars.remove(0).resetProgress();
                }
				progressBars.add(holder.progressBar);
            } else {
                holder = (TidyViewHolder) convertView
                        .getTag(ViewIds.tv_item_name);
            }

            // A view reused from another row starts again from the inflated look.
            if (holder.item != appPromoItem) {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
            // Recording the item after the check above lets the next bind of this view tell
            // whether it moved to another item.
            holder.item = (AppPromoItem) item;
            holder.rattanView.setShows(aboveShow, belowShow);
            holder.titleView.setText(appPromoItem.getTitle());
            // When the card option switch for this item's label is off the cancel/confirm area is
            // hidden, which also skips the click wiring below.
            if (!ConfigSwitches.isCardOptOn(context,
                    appPromoItem.label)) {
                holder.contentView.setVisibility(View.GONE);
            }
            // A null task means no download exists for the item: the row shows the item subtitle
            // and an empty bar. Otherwise the task is handed this holder and the shared listener
            // on every bind, and the bar follows its state.
            final DownloadTask task = appPromoItem.findTask();
            if (task == null) {
                holder.subtitleView.setText(appPromoItem.getSubtitle());
                holder.progressBar.layoutWithoutText();
                holder.progressBar.showStasis();
                holder.progressBar.setProgress(0);
            } else {
                task.setOwner(holder);
                task.setListener(listener);
                holder.subtitleView.setText(item.getHint());
                // State 2 hides the options and size text and shows a full bar in install style; 0
                // shows a running bar; 1 and any other state show the stasis style, each with the
                // task's progress and the text layout.
                if (task.getState() == 2) {
                    holder.contentView.setVisibility(View.GONE);
                    holder.sizeView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.showInstall();
                    holder.progressBar.setProgress(100);
                    holder.progressBar.layoutWithoutText();
                } else if (task.getState() == 1) {
                    holder.progressBar.showStasis();
                    holder.progressBar.setProgress(task.getProgress());
                    holder.progressBar.layoutWithText();
                } else if (task.getState() == 0) {
                    holder.progressBar.showRunning();
                    holder.progressBar.setProgress(task.getProgress());
                    holder.progressBar.layoutWithText();
                } else {
                    holder.progressBar.showStasis();
                    holder.progressBar.setProgress(task.getProgress());
                    holder.progressBar.layoutWithText();
                }
            }
            // Cancel and confirm handlers are only set while the option area is visible.
            if (holder.contentView.getVisibility() != View.GONE) {
                holder.actionView
                        .setOnClickListener(new CancelClickListener(this,
                                appPromoItem));
				holder.footerView.setOnClickListener(new ConfirmClickListener(
						this, holder, task, appPromoItem));
            }

            // These two handlers are set on every bind and receive the task even when it is null.
            holder.progressBar.setOnClickListener(new ProgressClickListener(
                    this, task, holder, appPromoItem));

            holder.sizeView.setOnClickListener(new ImmediateOpenClickListener(
                    this, holder, task, appPromoItem));

        } else if (item instanceof MoreItem
                || item instanceof WebLinkItem
                || item instanceof PhotoBankItem) {
            TextItemHolder holder = null;
            if (convertView == null) {
                holder = new TextItemHolder();
                convertView = inflater.inflate(LayoutIds.photo_tidy_item,
                        null);
                holder.rattanView = (RattanView) convertView
                        .findViewById(ViewIds.rattan);
                holder.backLayout = convertView
                        .findViewById(ViewIds.backlayout);
                holder.rightLayout = convertView
                        .findViewById(ViewIds.ll_right_layout);
                holder.titleView = (TextView) convertView
                        .findViewById(ViewIds.tv_item_name);
                holder.totalDataView = (TextView) convertView
                        .findViewById(ViewIds.tv_total_data);
                holder.rightView = (TextView) convertView
                        .findViewById(ViewIds.tv_right);
                holder.subtitleView = (TextView) convertView
                        .findViewById(ViewIds.tv_item_desc);
                holder.iconView = (ImageView) convertView
                        .findViewById(ViewIds.icon);
                holder.arrowView = (ImageView) convertView
                        .findViewById(ViewIds.iv_arrow_right);
                holder.integralView = (TextView) convertView
                        .findViewById(ViewIds.tv_integral_count);
                convertView.setTag(ViewIds.tv_item_name, holder);
            } else {
                holder = (TextItemHolder) convertView
                        .getTag(ViewIds.tv_item_name);
            }
            // Every field a previous bind may have changed is reset first, because this layout is
            // shared with integral and default rows that alter icons, integral visibility and text
            // colors.
            holder.arrowView.setImageResource(PhotoDrawables.tidy_arrow_right);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(PhotoDrawables.photo_tidy_item_ok);
            holder.integralView.setVisibility(View.GONE);
            restoreDefaultColor(holder.titleView);
            restoreDefaultColor(holder.subtitleView);
            restoreDefaultColor(holder.rightView);
            holder.rattanView.setShows(aboveShow, belowShow);
            holder.titleView.setText(item.getTitle());
            holder.subtitleView.setText(item.getSubtitle());
            holder.totalDataView.setVisibility(View.GONE);
            holder.rightView.setText(item.getHint());
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.backLayout.setBackgroundColor(Color.WHITE);
            // The handler is rebuilt on each bind so it carries this row's current position and
            // item.
            holder.backLayout
                    .setOnClickListener(new ItemActionClickListener(
                            this, position, item));
        } else if (item instanceof IntegralExchangeItem) {
            TextItemHolder holder = null;
            if (convertView == null) {
                holder = new TextItemHolder();
                convertView = inflater.inflate(LayoutIds.photo_tidy_item,
                        null);
                holder.titleView = (TextView) convertView
                        .findViewById(ViewIds.tv_item_name);
                holder.rightView = (TextView) convertView
                        .findViewById(ViewIds.tv_right);
                holder.subtitleView = (TextView) convertView
                        .findViewById(ViewIds.tv_item_desc);
                holder.backLayout = convertView
                        .findViewById(ViewIds.backlayout);
                holder.rattanView = (RattanView) convertView
                        .findViewById(ViewIds.rattan);
                holder.totalDataView = (TextView) convertView
                        .findViewById(ViewIds.tv_total_data);
				holder.iconView = (ImageView)convertView.findViewById(ViewIds.icon);
                holder.arrowView = (ImageView) convertView
                        .findViewById(ViewIds.iv_arrow_right);
                holder.integralView = (TextView) convertView
                        .findViewById(ViewIds.tv_integral_count);
                holder.rightLayout = convertView
                        .findViewById(ViewIds.ll_right_layout);
                convertView.setTag(ViewIds.tv_item_name, holder);
            } else {
                holder = (TextItemHolder) convertView
                        .getTag(ViewIds.tv_item_name);
            }
            // Records that an integral row is showing; a later default-row bind sets it back to
            // false.
            hasTextRow = true;
            final IntegralExchangeItem ite = (IntegralExchangeItem) item;

            holder.titleView.setText(ite.getTitle());
            holder.subtitleView.setText(ite.getSubtitle());
            holder.rightView.setText(ite.getHint());
            holder.rattanView.setShows(aboveShow, belowShow);
            holder.integralView.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.totalDataView.setVisibility(View.GONE);
            // Shows the larger of the stored "integral" preference (0 when unset) and the item's
            // own score: stored 30 with score 50 gives 50, stored 80 gives 80.
            int currentScore = SpUtil.getInt(context, "integral", 0);
            int defalutScore = ite.getScore();
            holder.integralView.setText(String.format(context.getString(PhotoResourceIds.current_integral),
                    currentScore > defalutScore ? currentScore : defalutScore + ""));
			// The icon is only made visible and loaded when the item has an icon URL.
			if (!TextUtils.isEmpty(ite.getIconUrl())) {
				holder.iconView.setVisibility(View.VISIBLE);
				loadTextIcon(ite, holder.iconView);
			}
            // With a background URL the background comes from the async task; without one, the
            // arrow and white background are set only when there is also no enter-icon URL.
            if (!TextUtils.isEmpty(ite.getBackgroundUrl())) {
                loadTextBackground(ite, holder.backLayout);
            } else {
                if (TextUtils.isEmpty(ite.getEnterIconUrl())) {
                    holder.arrowView
                            .setImageResource(PhotoDrawables.tidy_arrow_right);
                    holder.backLayout.setBackgroundColor(Color.WHITE);
                }
            }
            // Colors are "r,g,b" decimal strings: "255,128,0" becomes Color.rgb(255, 128, 0). Any
            // other part count is ignored. Each part must parse with Integer.parseInt, so " 128"
            // with a space stops the remaining colors from being applied.
            saveDefaultColor(holder.titleView);
            // Saving happens before any custom color is set and saveDefaultColor keeps only the
            // first value per view, so the stored colors are the inflated ones that
            // restoreDefaultColor brings back for other row kinds.
            saveDefaultColor(holder.subtitleView);
            saveDefaultColor(holder.rightView);
            try {
            if (!TextUtils.isEmpty(ite.getTitleColor())) {
                String[] splits = splitParts(ite.getTitleColor());
                if (splits.length == 3) {
                    int red = Integer.parseInt(splits[0]);
                    int green = Integer.parseInt(splits[1]);
                    int blue = Integer.parseInt(splits[2]);
                    holder.titleView.setTextColor(Color
                            .rgb(red, green, blue));
                }
            }
            if (!TextUtils.isEmpty(ite.getSubTitleColor())) {
                String[] splits = splitParts(ite.getSubTitleColor());
                if (splits.length == 3) {
                    int red = Integer.parseInt(splits[0]);
                    int green = Integer.parseInt(splits[1]);
                    int blue = Integer.parseInt(splits[2]);
                    holder.subtitleView.setTextColor(Color
                            .rgb(red, green, blue));
                }
            }
            if (!TextUtils.isEmpty(ite.getScoreColor())) {
                String[] splits = splitParts(ite.getScoreColor());
                if (splits.length == 3) {
                    int red = Integer.parseInt(splits[0]);
                    int green = Integer.parseInt(splits[1]);
                    int blue = Integer.parseInt(splits[2]);
                    holder.integralView.setTextColor(Color
                            .rgb(red, green, blue));
                }
            }
            if (!TextUtils.isEmpty(ite.getDescColor())) {
                String[] splits = splitParts(ite.getDescColor());
                if (splits.length == 3) {
                    int red = Integer.parseInt(splits[0]);
                    int green = Integer.parseInt(splits[1]);
                    int blue = Integer.parseInt(splits[2]);
                    holder.rightView
                            .setTextColor(Color.rgb(red, green, blue));
                }
            }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The handler gets the position plus the item both as IntegralExchangeItem and as
            // TidyItem.
            holder.backLayout.setOnClickListener(new PointsClickListener(
                    this, position, ite, item));
        } else {
            TextItemHolder holder = null;
            if (convertView == null) {
                holder = new TextItemHolder();
                convertView = inflater.inflate(LayoutIds.photo_tidy_item,
                        null);
                holder.rattanView = (RattanView) convertView
                        .findViewById(ViewIds.rattan);
                holder.backLayout = convertView
                        .findViewById(ViewIds.backlayout);
                holder.rightLayout = convertView
                        .findViewById(ViewIds.ll_right_layout);
                holder.rightView = (TextView) convertView
                        .findViewById(ViewIds.tv_right);
                holder.titleView = (TextView) convertView
                        .findViewById(ViewIds.tv_item_name);
                holder.totalDataView = (TextView) convertView
                        .findViewById(ViewIds.tv_total_data);
                holder.subtitleView = (TextView) convertView
                        .findViewById(ViewIds.tv_item_desc);
                holder.iconView = (ImageView) convertView
                        .findViewById(ViewIds.icon);
                holder.arrowView = (ImageView) convertView
                        .findViewById(ViewIds.iv_arrow_right);
                holder.integralView = (TextView) convertView
                        .findViewById(ViewIds.tv_integral_count);

                convertView.setTag(ViewIds.tv_item_name, holder);
                // Only rows inflated in this branch get the icon layout listener; the other text
                // branches do not add one.
                observeLayout(holder.iconView);
            } else {
                holder = (TextItemHolder) convertView
                        .getTag(ViewIds.tv_item_name);
            }
            // Same reset as the MoreItem branch, since this view may last have shown an integral
            // row with custom colors.
            holder.arrowView.setImageResource(PhotoDrawables.tidy_arrow_right);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(PhotoDrawables.photo_tidy_item_ok);
            holder.integralView.setVisibility(View.GONE);
            restoreDefaultColor(holder.titleView);
            restoreDefaultColor(holder.subtitleView);
            restoreDefaultColor(holder.rightView);
            hasTextRow = false;
            holder.rattanView.setShows(aboveShow, belowShow);
            holder.titleView.setText(item.getTitle());
            // Rows with images are clickable and show a count and an action label; rows without
            // show the hint, drop the click handler and hide the right side.
            if (item.hasImages()) {
                holder.subtitleView.setText(item.getSubtitle());
                // An empty or null tag falls back to the count text; the count view is then hidden
                // only if that text is null, so an empty string still leaves it visible.
                String text = "";
                if (!TextUtils.isEmpty(item.tag)) {
                    text = item.tag;
                } else {
                    text = item.getCountText();
                }
                holder.totalDataView.setText(text);
                if (text != null) {
                    holder.totalDataView.setVisibility(View.VISIBLE);
                } else {
                    holder.totalDataView.setVisibility(View.GONE);
                }
                holder.backLayout.setBackgroundColor(Color.WHITE);
                holder.backLayout
                        .setOnClickListener(new ActionClickListener(this, position,
                                item));
                holder.rightLayout.setVisibility(View.VISIBLE);
                // Type 46 items get the compress label and all others the tidy label; type 46 also
                // keeps its tag visible in the no-image case below.
                holder.rightView
                        .setText(item.getType() == 46 ? PhotoResourceIds.w_tidy_photo_goto_compress
                                : PhotoResourceIds.w_tidy_photo_goto_tidy);
                holder.rightView.setTextColor(context.getResources().getColor(
                        PhotoColors.to_tidy));
            } else {
                holder.subtitleView.setText(item.getHint());
                holder.backLayout.setOnClickListener(null);
                holder.rightLayout.setVisibility(View.GONE);
                if (item.getType() == 46) {
                    holder.totalDataView.setVisibility(View.VISIBLE);
                    holder.totalDataView.setText(item.tag);
                } else {
                    holder.totalDataView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public void onInstallRequested(String packageName) {
    }

    @Override
    public void onInstallCompleted(String packageName) {
        // The lookup finishes before removing, since removing from items inside the for-each would
        // throw ConcurrentModificationException; only the first promotion row with a matching
        // package name is removed.
        TidyItem removedItem = null;
        for (TidyItem item : items) {
            if (item instanceof AppPromoItem) {
                AppPromoItem app = (AppPromoItem) item;
                if (packageName.equals(app.packageName)) {
                    removedItem = item;
                    break;
                }
            }
        }

        // No refresh happens when the package matches no row.
        if (removedItem != null) {
            items.remove(removedItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Undoes what the constructor and loadAppIcon registered and resets the tracked progress bars;
     * the shortcut listener is only removed if loadAppIcon ran since the last release.
     */
    public void release() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (broadcastManager != null) {
            broadcastManager.removeListener(this);
            broadcastManager = null;
        }
        registry.removeAppListener(this);
        releaseProgressBars();
    }

    /**
     * String.split drops trailing empty parts, so "255,128," yields two parts and fails the length
     * check, while "255,,0" yields three and its empty middle part throws in parseInt.
     */
    public String[] splitParts(String values) {
        return values.split(",");
    }

    /**
     * Stores the view's color list only once, so later custom colors never overwrite the saved
     * default.
     */
    private static void saveDefaultColor(TextView view) {
        if (view.getTag(ViewIds.tv_item_name) == null) {
            view.setTag(ViewIds.tv_item_name, view.getTextColors());
        }
    }

    /**
     * Does nothing until saveDefaultColor has stored a ColorStateList for the view, so a view
     * never bound as an integral row keeps its current colors.
     */
    private static void restoreDefaultColor(TextView view) {
        Object colors = view.getTag(ViewIds.tv_item_name);
        if (colors instanceof ColorStateList) {
            view.setTextColor((ColorStateList) colors);
        }
    }

    /**
     * Called from IconLoadThread for packages without a fixed shortcut, so it runs on that worker
     * thread: it reads the card configured under "pho_tidy_manual_dynamic" and, if its image URL
     * and name are both non-empty and the image downloads, creates shortcut type 19 with a 0
     * resource id and the downloaded bitmap.
     */
    final void showDynamicBanner() {
        // The flag only blocks calls that overlap a running check; it is cleared at the end so a
        // later call checks again.
        if (!dynamicChecking) {
            dynamicChecking = true;
            CardInfo card = ConfigSwitches.getCardInfo(context, "pho_tidy_manual_dynamic");
            if (card != null && !PhoneInfoHelper.isEmptyText(card.imageUrl) && !PhoneInfoHelper.isEmptyText(card.name)) {
                Bitmap bitmap = downloadBitmap(card.imageUrl);
                if (bitmap != null) {
                    LogHelper.logInfo(TAG, ",bitmap is not null");
                    ShortcutUtil.createShortcutIfNeeded(context, card.name, (byte) 19, 0, bitmap, TidyMasterActivity.class);
                } else {
                    LogHelper.logInfo(TAG, ",bitmap is null");
                }
            }
            dynamicChecking = false;
        }
    }

    /**
     * Resets each tracked bar, skipping null entries, then empties the list.
     */
    public void releaseProgressBars() {
        if (progressBars.size() > 0) {
            for (JProgressBar progressBar : progressBars) {
                if (progressBar != null) {
                    progressBar.resetProgress();
                }
            }
            progressBars.clear();
        }
    }

    /**
     * Returns the first item whose type equals id, or null when none matches.
     */
    public TidyItem findById(int id) {
        for (TidyItem item : items) {
            if (item.getType() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Maps the shortcut type ids used by IconLoadThread (16 to 18) and showDynamicBanner (19) to
     * reported events; any other id is ignored.
     */
    @Override
    public void onShortcutChanged(byte typeId) {
        switch (typeId) {
            case 16:
                LogReporter.uploadEvent("TidyApp", "TimesPhoto");
                break;
            case 17:
                LogReporter.uploadEvent("PhotoBankApp", "TimesPhoto");
                break;
            case 18:
                LogReporter.uploadEvent("HuanJiApp", "TimesPhoto");
                break;
            case 19:
                LogReporter.uploadEvent("DynamicApp", "TimesPhoto");
                break;
            default:
                break;
        }
    }
}
