package com.zenrimex.cyvabex.im.viewholder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

import io.realm.Case;
import io.realm.Realm;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CallerInfo;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import unnamed.CallLogTextFormatter2;
import com.zenrimex.cyvabex.im.ChatHistorySupportFragment;
import unnamed.CallLogUtils;
import unnamed.ChatMediaViewer;
import unnamed.ClickActionRunner;
import unnamed.CardItemBinding;
import unnamed.ChatSupportFragment;
import androidx.databinding.DataBindingUtil;
import unnamed.MtcExtUtils;
import unnamed.OverlayVisibilityAction;
import unnamed.ParentalControlHelper;
import unnamed.RelationGroupDetailsFragment;
import unnamed.ImageViewerController;
import unnamed.SensitivityChecks;
import unnamed.TimeFormat;
import unnamed.UrlNormalizer;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.cyvabex.R;

public final class CallLogMessageViewHolder extends CallLogViewHolder {

    public static final int NONE = 0;

    /**
     * Taken from the item view through DataBindingUtil.getBinding, so the view must have been
     * inflated with data binding; otherwise this is null and every bind dereference fails.
     */
    public final CardItemBinding binding;

    public CallLogMessageViewHolder(@NonNull View itemView, int groupId, ChatSupportFragment host, @NonNull RecyclerView recyclerView) {
        super(itemView, groupId, host, recyclerView);
        binding = (CardItemBinding) DataBindingUtil.getBinding(itemView);
        // The row container stops taking clicks, so only the caption, buttons and cards react to
        // taps.
        if (contentView != null) {
            contentView.setClickable(false);
        }
    }

    @Override
    public final void bind(@NonNull CallLog callLog, boolean forward) throws JSONException {
        // The base binding runs first; everything below only adds the rich-metadata parts on top
        // of it.
        super.bind(callLog, forward);
        CallerInfo callLogDetail = callLog.getRichMeta();
        // Without rich metadata only the base binding applies and none of the views below are
        // touched.
        if (callLogDetail != null) {
            JTChatsListAdapter.OnPersonClickListener captionPersonClick = this::openCaptionPerson;
            binding.captionText.setText(SensitivityChecks.buildText(callLogDetail, itemView.getContext(), callLog, captionPersonClick));
            // LinkMovementMethod is needed for the clickable person spans in the caption to
            // receive taps at all.
            binding.captionText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.captionText.setOnLongClickListener(v -> onItemLongClick());

            // CallLogClickListener#0/#1/#2 and CallLogLongClickListener exist in no form; bodies written from
            // their sites as the chat list's same row does (ChatItemClickHandler): refuse, allow, and the
            // obscured entry's parental check; a long press opens the message menu.
            if (callLogDetail.isObfuscated()) {
                // In this state the decision views (badge, subtitle and title) are hidden, and
                // only the status text is left to act on.
                binding.statusText.setVisibility(View.VISIBLE);
                binding.badgeText.setVisibility(View.GONE);
                binding.subtitleText.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
                CallerInfo cld = callLog.getRichMeta();
                // A "ChatHistory" entry hides both cards. Any other type shows its media with
                // fullWidth true, so a tap on the image runs the parental check instead of opening
                // the viewer.
                if (Objects.equals(cld != null ? cld.realmGet$type() : null, "ChatHistory")) {
                    binding.cardView2.setVisibility(View.GONE);
                    binding.cardView.setVisibility(View.GONE);
                } else if (cld != null) {
                    bindMedia(cld, callLog, true);
                }
                binding.statusText.setOnClickListener(v -> ParentalControlHelper.parentalControl(host.requireActivity(), true).subscribe());
            } else {
                binding.statusText.setVisibility(View.GONE);
                String allowed = callLogDetail.getAllowed();
                // An empty or null allowed value means no decision yet: the subtitle refuses
                // (approveCallLog with false) and the title allows (with true).
                if (TextUtils.isEmpty(allowed)) {
                    binding.badgeText.setVisibility(View.GONE);
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setOnClickListener(v -> JTKidsParentControlManager.INSTANCE.approveCallLog(callLog, false).subscribe());
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.titleText.setOnClickListener(v -> JTKidsParentControlManager.INSTANCE.approveCallLog(callLog, true).subscribe());
                } else {
                    binding.subtitleText.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.GONE);
                    binding.badgeText.setVisibility(View.VISIBLE);
                    // parseBoolean is true only for "true" in any case; any other non-empty value,
                    // such as "false" or "0", shows the refused badge.
                    boolean allow = Boolean.parseBoolean(callLogDetail.getAllowed());
                    @StringRes int badgeTextStringRes;
                    // The first matching check wins: VideoCall, then voice, then group, then any
                    // other type; each case picks its own allowed/refused string pair.
                    if (Objects.equals(callLogDetail.realmGet$type(), "VideoCall")) {
                        badgeTextStringRes = allow ? R.string.badge_text_string_res_jt_chats_list_adapter_2 : R.string.badge_text_string_res_jt_chats_list_adapter_5;
                    } else if (SensitivityChecks.isVoiceCall(callLogDetail)) {
                        badgeTextStringRes = allow ? R.string.badge_text_string_res_jt_chats_list_adapter : R.string.badge_text_string_res_jt_chats_list_adapter_4;
                    } else if (SensitivityChecks.isGroupCall(callLogDetail)) {
                        badgeTextStringRes = allow ? R.string.badge_text_string_res_jt_chats_list_adapter_3 : R.string.badge_text_string_res_jt_chats_list_adapter_6;
                    } else {
                        badgeTextStringRes = allow ? R.string.badge_text_string_res_jt_chats_list_adapter_7 : R.string.badge_text_string_res_jt_chats_list_adapter_8;
                    }
                    binding.badgeText.setText(badgeTextStringRes);
                }
                // Every non-history type gets the media card in normal mode (fullWidth false), so
                // taps open the viewer.
                if (!Objects.equals(callLogDetail.realmGet$type(), "ChatHistory")) {
                    bindMedia(callLogDetail, callLog, false);
                } else {
                    binding.cardView2.setVisibility(View.GONE);
                    binding.cardView.setVisibility(View.VISIBLE);
                    JSONArray chatListArray;
                    // userData must be a JSON object holding a "chatList" array. On any failure
                    // (null data, bad JSON, missing key) the method returns early, so this bind
                    // sets neither the preview text nor the card listeners.
                    try {
                        String userData = callLog.getUserData();
                        JSONObject jsonObject = new JSONObject(userData);
                        chatListArray = jsonObject.getJSONArray("chatList");
                    } catch (Throwable ignored) {
                        return;
                    }
                    ArrayList<CallLog> callLogList = CallLogUtils.parseChatMessages(chatListArray, 4);
                    // Each parsed message becomes sender name, the colon string and its
                    // description, with lines joined by "\n" and none after the last; two messages
                    // give "A" + colon + "hi", newline, "B" + colon + description.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < callLogList.size(); i++) {
                        CallLog callLog2 = callLogList.get(i);
                        builder.append(callLog2.getSenderName());
                        builder.append(itemView.getContext().getString(R.string.colon_translate));
                        builder.append(String.valueOf(CallLogTextFormatter2.getCallLogDescription(itemView.getContext(), callLog2, false, false)));
                        if (i < callLogList.size() - 1) {
                            builder.append("\n");
                        }
                    }
                    binding.emojiText.setText(builder.toString());
                    // ChatClickListener#3 is a name clash (its kinds are the chat list's); body written from its
                    // site: the card opens the forwarded chat record, as the chat screen's own row does.
                    binding.cardView.setOnClickListener(v -> ChatHistorySupportFragment.Companion.startNewChatHistory(host, chatListArray));
                    // The card opens the history screen with the same parsed array used for the
                    // preview.
                    binding.cardView.setOnLongClickListener(v -> onItemLongClick());
                }
            }
        }
    }

    /** Opens the details of a person named in the caption; a group opens only when it is stored locally. */
    private void openCaptionPerson(Person person) {
        // getClass() acts as a null check here and throws NullPointerException for a null person.
        person.getClass();
        // Ids that fail isNineNineDashId are people: they are tagged as reached as a stranger from
        // the im page of chats before the details screen opens.
        if (!MtcExtUtils.isNineNineDashId(person.uid)) {
            person.setFrom("Stranger");
            person.setFromPage("im");
            person.setPreviousPage("chats");
        } else {
            Realm database = RealmHelper.getInstance();
            String groupId = person.uid;
            groupId.getClass();
            // A group id opens only if a ServerGroup with exactly that id (case-sensitive) is in
            // the local Realm; otherwise the tap does nothing.
            if (database.where(ServerGroup.class).equalTo("id", groupId, Case.SENSITIVE).findFirst() == null) {
                return;
            }
        }
        ChatSupportFragment parentFragment = host;
        parentFragment.getClass();
        JTRelationDetailsSupportFragment fragment;
        // The same id check as above picks the group details fragment or the person details
        // fragment.
        if (MtcExtUtils.isNineNineDashId(person.uid)) {
            fragment = new RelationGroupDetailsFragment();
        } else {
            fragment = new JTRelationDetailsSupportFragment();
        }
        // The person travels under "key_relation"; the same bundle is set as arguments and also
        // handed to putNewBundle.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("key_relation", person));
        fragment.setArguments(bundle);
        fragment.putNewBundle(bundle);
        parentFragment.start(fragment, 2);
    }

    /**
     * Shows cardView2 in place of cardView. fullWidth marks the parental-check mode: it crops the
     * image, always shows the divider and sends taps to the parental check.
     */
    public final void bindMedia(@NonNull CallerInfo callLogDetail, @NonNull CallLog callLog, boolean fullWidth) {
        AppCompatImageView imageView1 = binding.imageView1;
        binding.cardView.setVisibility(View.GONE);
        binding.cardView2.setVisibility(View.VISIBLE);
        binding.cardView2.setCardBackgroundColor(itemView.getContext().getColor(R.color.color_request));
        // 8 dp in pixels from the system density, e.g. density 2.75 gives 22.0 px; the same value
        // rounds the card and, cut to int, the image corners.
        float cornerSize = 8 * Resources.getSystem().getDisplayMetrics().density;
        binding.cardView2.setRadius(cornerSize);

        // A "Stickers" entry is drawn with FIT_CENTER and no crop unless fullWidth is set.
        boolean gif = Objects.equals(callLogDetail.realmGet$type(), "Stickers");
        boolean mediaMessage = SensitivityChecks.isMediaMessage(callLogDetail);
        binding.divider.setVisibility(mediaMessage || fullWidth ? View.VISIBLE : View.GONE);
        binding.detailText.setVisibility(mediaMessage ? View.VISIBLE : View.GONE);
        if (mediaMessage) {
            String fileSize;
            // A positive duration counts as seconds and is turned into milliseconds, so 75 becomes
            // 75000 ms for the formatter; otherwise the stored movieTime string shows as it is.
            if (callLogDetail.realmGet$duration() > 0) {
                long duration = callLogDetail.realmGet$duration();
                fileSize = TimeFormat.formatHoursMinutesSeconds(itemView.getContext(), (duration * 1000));
            } else {
                fileSize = callLogDetail.realmGet$movieTime();
            }
            binding.detailText.setText(fileSize);
        }
        String encryptedUrl = callLogDetail.realmGet$encryptedUrl();
        String url;
        if (encryptedUrl != null) {
            String encryptedArtifactPath = encryptedUrl.length() > 0 ? encryptedUrl : null;
            if (encryptedArtifactPath != null) {
                // The encrypted file loads by its "encrypted://" url, as the chat list's same row
                // loads it (MapHolder's keyed cache exists in no form).
                url = "encrypted://" + encryptedArtifactPath;
            } else {
                url = UrlNormalizer.normalizeUrl(callLogDetail.realmGet$fileUrl());
            }
        } else {
            url = UrlNormalizer.normalizeUrl(callLogDetail.realmGet$fileUrl());
        }
        // The spinner shows and the other overlays hide until Glide reports a result through the
        // listener below.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.imageView3.setVisibility(View.GONE);
        binding.imageView2.setVisibility(View.GONE);
        binding.footerText.setVisibility(View.GONE);
        imageView1.setScaleType(gif ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE);
        // Glide under the library's names (R8's ImageRequest/CenterCropTransform/TransformationChain/
        // RoundCornerTransform/ImageLoadListener).
        GlideRequest<Drawable> request = GlideApp.with(imageView1).load(url);
        // fullWidth sticker gets CenterCrop only, fullWidth other gets CenterCrop then
        // RoundedCorners, normal non-sticker gets centerCrop, and a normal sticker gets no
        // transform.
        if (fullWidth && gif) {
            request = request.transform(new CenterCrop());
        } else if (fullWidth) {
            request = request.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) cornerSize)));
        } else if (!gif) {
            request = request.centerCrop();
        }
        // TransformCallback exists in no form; body written from its site: the progress shown
        // above goes once the image has loaded or failed.
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                binding.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide go on and put the error drawable into the target;
                // this only hides the spinner.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                binding.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide still set the drawable on imageView1.
                return false;
            }
        }).into(imageView1);
        // Obfuscated media goes through the parental check; stickers open nothing; other media open
        // in the viewer as one temporary Photo or Movie log.
        imageView1.setOnClickListener(view -> {
            if (fullWidth) {
                ParentalControlHelper.parentalControl(host.requireActivity(), true).subscribe();
            } else if (!Objects.equals(callLogDetail.realmGet$type(), "Stickers")) {
                boolean isMovie = SensitivityChecks.isMovie(callLogDetail);
                String type = isMovie ? "Movie" : "Photo";
                // The viewer gets a one-item list at index 0. The log copies the encrypted url,
                // movieTime and duration, and fileUrl goes to movieUrl for a movie or originalUrl
                // for a photo.
                CallLog log = CallLog.createFromPerson(person, type, "");
                ROFileUrl fileUrl = new ROFileUrl();
                fileUrl.setEncryptedUrl(callLogDetail.realmGet$encryptedUrl());
                fileUrl.setMovieTime(callLogDetail.realmGet$movieTime());
                fileUrl.setDuration(callLogDetail.realmGet$duration());
                if (isMovie) {
                    fileUrl.setMovieUrl(callLogDetail.realmGet$fileUrl());
                } else {
                    fileUrl.setOriginalUrl(callLogDetail.realmGet$fileUrl());
                }
                log.fileUrl = fileUrl;
                JTChatOverlayView overlayView = new JTChatOverlayView(Objects.requireNonNull(itemView.getContext()));
                ChatMediaViewer viewer = new ChatMediaViewer(host, CollectionsKt.listOf(new CallLog[]{log}), view, 0, isMovie, overlayView);
                ImageViewerController controller = viewer.createImageViewer();
                if (isMovie) {
                    // Only a movie wires the overlay close button to the viewer controller; photos
                    // leave it unset.
                    overlayView.setOnCloseClickListener(new ClickActionRunner(controller, 2));
                }
                viewer.setOnSelect(new OverlayVisibilityAction(isMovie, overlayView, 1));
            }
        });
        imageView1.setOnLongClickListener(v -> onItemLongClick());
    }
}
