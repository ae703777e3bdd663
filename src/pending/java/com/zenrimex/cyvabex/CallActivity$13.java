/*
 * Maps each call-control event string to one CallActivity action, such as answering, declining,
 * ending, muting, camera and audio toggles, recording, sharing, switching to voice and launching
 * other screens. Most branches delegate and return. Unknown strings fall through and do nothing.
 * "switch_to_voice" and "live_video" update several components in a fixed order.
 */
package com.zenrimex.cyvabex;

import android.os.Message;

import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.analytics.EventBuilder;
import com.zenrimex.cyvabex.layer.AudioRouteListener;
import com.zenrimex.cyvabex.layer.CallRecordController;
import com.zenrimex.cyvabex.messaging.MessageHub;
import com.zenrimex.cyvabex.session.CallSession;
import com.zenrimex.cyvabex.snsshare.ShareContent;
import com.zenrimex.cyvabex.snsshare.ShareMessage;
import com.zenrimex.cyvabex.snsshare.SnsShareHelper;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcUser;

final class CallActivity$13 implements CallRecordController.Callback {
    final CallActivity this$0;

    CallActivity$13(CallActivity callactivity) {
        this$0 = callactivity;
    }

    @Override
    public final void onEvent(String event, String... arg) {
        if("shown".equals(event)) {
            // When the controls appear, the system UI is shown and the screen flags are
            // recomputed. "hidden" below does the reverse.
            this$0.showSystemUi();
            this$0.updateScreenFlags();
            return;
        }

        if ("hidden".equals(event)) {
            this$0.hideSystemUi();
            this$0.updateScreenFlags();            
            return;
        }
        if ("answer_default".equals(event)) {
            // answerCall receives -1 for the default answer and 2 for answering with the camera
            // off. Those codes are read inside answerCall.
            this$0.answerCall(-1);
            return;
        }
        if ("answer_camera_off".equals(event)) { 
            this$0.answerCall(2);
            return;
        }
        if ("answer_decline".equals(event)) {
            // After preparation, the call is terminated with code 1002 and empty text.
            // onCallTermed is then called with the same values, so local termination handling runs
            // from this path as well.
            this$0.prepareDecline();
            MtcCall.Mtc_CallTerm(this$0.callId, 1002, "");
            this$0.onCallTermed(this$0.callId, 1002, "");            
            return;
        }
        if ("end".equals(event)) {
            this$0.endCall();
            return;
        }
        if ("mute".equals(event)) {
            this$0.toggleMute();
            return;
        }
        if ("audio".equals(event)) {
            this$0.toggleAudio();
            return;
        }
        if ("camera_off".equals(event)) {
            this$0.cameraOff();
            return;
        }
        if("camera_on".equals(event)) {
            this$0.cameraOn();
            return;
        }
        if ("add_call".equals(event)) {
            this$0.addCall();
            return;
        }
        if ("switch_front_rear".equals(event)) {
            this$0.switchFrontRear();
            return;
        }
        if ("redial".equals(event)) {
            this$0.redial();
            return;
        }
        if ("contacts".equals(event)) {
            this$0.openContacts();
            return;
        }
        if ("video_record".equals(event)) {
            this$0.videoRecord();
            return;
        }
        if ("voice_record".equals(event)) {
            this$0.voiceRecord();
            return;
        }
        if ("doodle".equals(event)) {
            // Only the audioRouteListener layer is shown here. Its own "shown" callback then shows
            // the image-share layer.
            this$0.callController.show(this$0.audioRouteListener);
            return;
        }
        if ("image_share".equals(event)) {
            this$0.imageShare();
            return;
        }
        
        if ("game".equals(event)) {
            // Without a URL argument, nothing happens. Otherwise the URL is set before the media
            // layer is shown, and a "game_play" event is tracked with the call type name.
            if (arg != null && arg.length > 0) {
                String frame_url = arg[0];
                this$0.mediaListener.url = frame_url;
                this$0.callController.show(this$0.mediaListener);
                Analytics.track(this$0, "game_play",
                        new EventBuilder().put("call_video_type", this$0.getCallTypeName()).params);
            }

            return;
        } else {
            if ("statistic".equals(event)) {
                this$0.showStatistic();
                return;
            }
            if ("im".equals(event)) {
                this$0.openIm();
                return;
            }
            if ("text_decline".equals(event)) {
                this$0.textDecline();
                return;
            }
            if ("invite".equals(event)) {
                // The share text is the localized "Invite" string, a space and the contact's
                // display name. It is sent as a share message of type 2 tagged "call", carrying
                // the user id.
                String uid = MtcUser.Mtc_UserGetId(this$0.callInfo.userId);
                String content = this$0.getString(R.string.Invite) + " " + this$0.callInfo.displayName;
                SnsShareHelper.share(this$0,
                        content,
                        new ShareMessage.Builder(2, "call",
                                new ShareContent.Builder(ShareContent.getTitle(), ShareContent.getUrl())
                                        .content).setUserId(uid).message, null);
                return;
            }
            if ("switch_to_voice".equals(event)) {
                // Notify the message hub that this call has switched to voice.
                MessageHub messageHub = MessageHub.getInstance();
                String uri = this$0.callInfo.uri;
                // The message is bound to the hub's handler and carries what 1010, the call URI as
                // obj and arg1 0.
                Message message = Message.obtain(messageHub.handler);
                message.what = 1010;
                message.obj = uri;
                message.arg1 = 0;
                messageHub.handler.sendMessage(message);
                // The session mode is updated before video is torn down.
                CallSession.get(this$0.callId).mode = 1;
                // Any open prompt dialog is dismissed, and its reference is cleared.
                if (this$0.promptDialog != null) {
                    this$0.promptDialog.dismiss();
                    this$0.clearPromptDialog();
                }
                // Recording stops before the switch to audio only. Surface visibility and the
                // video session update after the switch, and the layer refresh comes last.
                this$0.stopVideoRecording();
                this$0.switchToAudioOnly();
                this$0.updateSurfaceVisibility();
                AudioRouteListener audioRouteListener = this$0.audioRouteListener;
                int callId = this$0.callId;
                // videoSession may be null, and the callback is sent only when it exists.
                if (audioRouteListener.videoSession != null) {
                    audioRouteListener.videoSession.onSwitchedToVoice(callId);
                }
                this$0.audioRouteListener.refresh();
                return;
            }
            if ("live_video".equals(event)) {
                // With video enabled, local video starts unless the activity is finishing, and the
                // camera matching frontCamera is selected. Otherwise the call drops to audio only.
                // Both paths then update the surfaces, the notification and the float window, with
                // code 7 and the camera state.
                if (this$0.callControls.isVideoEnabled()) {
                    if (!this$0.finishing) {
                        this$0.startLocalVideo();                            
                    }
                    
                    if (this$0.frontCamera) {
                        this$0.useFrontCamera();                        
                    } else {
                        this$0.useBackCamera();                            
                    }
                   
                } else {
                    this$0.switchToAudioOnly();                        
                }
                
                this$0.updateSurfaceVisibility();
                this$0.refreshCallNotification();
                FloatWindowService.update(7, this$0.isCameraActive());
                return;
            }
            
            if ("launch_info".equals(event)) {
                InfoActivity.start(this$0, this$0.callInfo, "call", "CallActivity");
                return;
            } else if ("call_phone".equals(event)) {
                // The phone number is looked up from the user id. Outside the default channel it
                // is dialed through ClickHelper. In the default channel the info settings screen
                // opens instead.
                String s1 = Session.getPhoneNumber(this$0.callInfo.userId);
                if (!JApplication.isDefaultChannel()) {
                    ClickHelper.dialPhone(this$0, s1);
                } else {
                    InfoSettingsActivity.start(this$0, this$0.callInfo.displayName, s1);
                }
            } else if ("hd265".equals(event)) {
                this$0.toggleHd265();
            } else if ("click_video_record".equals(event)) {
            	// The three click events hand the activity to the matching ClickHelper method and
            	// return.
            	ClickHelper.videoRecordClick(this$0);
                return;
            } else if ("click_voice_record".equals(event)) {
            	ClickHelper.voiceRecordClick(this$0);
                return;
            } else if ("click_live_video".equals(event)) { 
            	ClickHelper.liveVideoClick(this$0);
                return;
            }
        }
    }
}
