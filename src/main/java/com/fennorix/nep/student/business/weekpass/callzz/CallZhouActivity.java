/*
 * Screen that searches questions by a key and lets the student request an answer for an uploaded
 * picture. initData builds the list, footer button and empty-state views and reads the key and
 * image path from the intent. initListener then creates the CallZhouPresenter and starts the
 * search, whose results come back through showReservations into CallZhouAdapter. A reservation can
 * start from a row button or from the footer or empty-state button; it passes a confirm dialog,
 * sets the session reservation flag to "1", uploads the picture if no ids exist yet, and submits.
 * Success returns through onReserveSuccess, which locks the list.
 */
package com.fennorix.nep.student.business.weekpass.callzz;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.TopBarHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.imagelib.ImageManager;
import com.fennorix.imagelib.ImageService;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.ReservationBean;
import com.fennorix.nep.student.business.directseed.SectionClickListener;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.dialog.ContentDialog;

import java.util.List;

public class CallZhouActivity extends BaseActivity implements CallZhouView{

    private ListView listView;
    /**
     * Created in initListener; every network step goes through it and comes back through the
     * CallZhouView callbacks.
     */
    private CallZhouPresenter presenter;

    /**
     * Search key read from the intent's "key" extra and sent as the searchKey parameter.
     */
    private String questionKey ;
    private String imagePath ;

    private CallZhouAdapter adapter;
    private Button appointButton;//周周按钮
    private ImageView searchImage;
    private View emptyLayout;
    private TextView emptyText;
    private Button sureButton;
    private ImageService imageLoader;
    private ImageView messageImage;
    /**
     * Read from the intent's "learnTreasureBeanList" extra; here it is only checked for emptiness.
     */
    private List<ReservationBean.DataEntity.ListEntity> treasureList;
    /**
     * Inflated footer placed below the list rows; it holds appointButton.
     */
    private View footerView;

    /**
     * Row whose button started the current reservation. It is null when the footer or empty-state
     * button started it, so onReserveSuccess then marks no row.
     */
    private ReservationBean.DataEntity.ListEntity selectedItem;
    /**
     * Image ids returned by the picture upload; null until the first upload succeeds. After that,
     * confirmations skip the upload and submit directly with these ids.
     */
    private String uploadIds = null ;
    /**
     * Topic id of the last row chosen for reservation, sent as the topicId parameter.
     */
    private String topicId = null ;

    @Override
    public void initView() {
        setContentView(R.layout.activity_callzhou_list);
    }

    /**
     * Casts the presenter's untyped payload to the row list without a check; a null result leaves
     * the adapter's current items in place.
     */
    @Override
    public void showReservations(Object result) {
        if( result != null )
        {
            List<ReservationBean.DataEntity.ListEntity> items = (List<ReservationBean.DataEntity.ListEntity>)result ;
            adapter.setItems(items);
        }
    }

    @Override
    public void initData() {
        imageLoader = ImageManager.getInstance();
        TopBarHelper.bind(this).setTitle(getResources().getString(R.string.appointment_zhouzhou));
        listView = (ListView) findViewById(R.id.list);
        searchImage = (ImageView) findViewById(R.id.image_searchimg) ;
        footerView = LayoutInflater.from(this).inflate(R.layout.appointment_zhouzhou_bottom, null);
        appointButton = (Button) footerView.findViewById(R.id.btn_appointment);
        appointButton.setText(getResources().getString(R.string.upload_pic_foranswer));
        appointButton.setOnClickListener(this);

        // Adapter starts with no items; rows arrive later through showReservations.
        adapter = new CallZhouAdapter(this, null , R.layout.activity_callzhou_item );
        // Tapping a row's web area opens that row's HTML content in a dialog whose confirm and
        // close actions only cancel it.
        adapter.setWebClickListener(new SectionClickListener() {
            @Override
            public void onSelected(Object item) {
                ReservationBean.DataEntity.ListEntity answerItem = (ReservationBean.DataEntity.ListEntity) item;
                // Called on the class, so the content is set before the dialog is built from
                // webview_dialog.
                ContentDialog.setHtmlContent(answerItem.getContent());
                final ContentDialog contentDialog = new ContentDialog.Builder().build(context, R.layout.webview_dialog);
                Logger.logInfo("dialog==" + contentDialog);
                contentDialog.setConfirmListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        contentDialog.cancel();
                    }
                });
                contentDialog.setCloseListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        contentDialog.cancel();
                    }
                });
                contentDialog.setCloseListener(new ContentDialog.ActionListener() {
                    @Override
                    public void onClick() {
                        contentDialog.cancel();
                    }
                });
                contentDialog.show();
            }

            @Override
            public void onSubSectionSelected(Object item, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSectionEntity) {

            }
        });
        // The footer is added before setAdapter, which older Android versions require for footers.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        // Unchecked cast of the serializable extra; it is null when the extra is absent.
        treasureList = (List<ReservationBean.DataEntity.ListEntity>) getIntent().getSerializableExtra("learnTreasureBeanList");

        imagePath = getIntent().getStringExtra("") ;
        questionKey = getIntent().getStringExtra("key") ;

        if (!TextUtil.isAnyBlank(questionKey) && imagePath == null)
        {
            setImageVisibility(View.GONE);
        }
        else
        {
            setImageVisibility(View.VISIBLE) ;
            imageLoader.display(searchImage,"file://" +  imagePath);
        }
        emptyLayout = findViewById(R.id.rl_empty_msg);
        emptyText = (TextView) findViewById(R.id.tv_1);
        emptyText.setText(getResources().getString(R.string.sorry_empty));
        // The empty-state button offers the same upload-for-answer action as the footer and shares
        // onClick with it.
        sureButton = (Button) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        sureButton.setVisibility(View.VISIBLE);
        sureButton.setText(getResources().getString(R.string.upload_pic_foranswer));

        messageImage = (ImageView) findViewById(R.id.img_msg);
        messageImage.setImageResource(R.drawable.zhouzhou);
        if(TextUtil.isListEmpty(treasureList))
        {
        }
        // Row reservation button: rejects fast repeat taps and any tap while the session flag is
        // "1", otherwise records the row and its topic id and asks for confirmation.
        adapter.setReservationListener(new SectionClickListener() {
            @Override
            public void onSelected(Object item) {
                if (CommonUtils.isFastClick())
                    showToastMessage("");
                else if ("1".equals(UserSession.getIsReservation()))
                    showToastMessage("正在通知周周，请耐心等待！");
                else
                {
                    selectedItem = (ReservationBean.DataEntity.ListEntity) item ;
                    topicId = selectedItem.getTopicId();

                    final ContentDialog contentDialog = new ContentDialog.Builder().build(context, R.layout.appointment_dialog);
                    contentDialog.setConfirmListener(new ContentDialog.ActionListener() {
                        @Override
                        public void onClick() {
                            contentDialog.cancel();
                            // Set before any network work starts so further taps are turned away;
                            // the model sets it back to "-1" when the upload or the submission
                            // fails.
                            UserSession.setIsReservation("1");
                            // The first confirmation uploads the picture and continues through
                            // submitWithIds; once ids exist, the upload is skipped.
                            if (TextUtils.isEmpty(uploadIds)) {
                                presenter.startUpload(imagePath);
                            } else {
                                submitReservation();
                            }
                        }
                    });
                    contentDialog.setCloseListener(new ContentDialog.ActionListener() {
                        @Override
                        public void onClick() {
                            contentDialog.cancel();
                        }
                    });
                    contentDialog.show();
                }

            }

            @Override
            public void onSubSectionSelected(Object item, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity subSectionEntity) {

            }
        });
    }

    private void setImageVisibility(int visibility) {
        searchImage.setVisibility(visibility);
    }

    /**
     * Upload callback: stores the ids so that a retry after a failed submission reuses them, then
     * submits.
     */
    @Override
    public void submitWithIds(String result) {
        uploadIds = result ;
        submitReservation();
    }

    @Override
    public void initListener() {
        presenter = new CallZhouPresenter(this,this);
        // The search starts as soon as the presenter exists and uses the key read in initData, so
        // it relies on initData having run first.
        presenter.searchQuestions(questionKey);
    }

    public void submitReservation() {
        // Sends the image ids, the grade, the first entry of the comma-separated code number as
        // the area (e.g. "3201,3202" gives "3201"), all listed topic ids joined by the adapter,
        // and the chosen topic id.
        presenter.reserve(uploadIds , UserSession.getGrade(), UserSession.getCodeNum().split(",")[0] ,adapter.joinTopicIds(),topicId);
    }

    @Override
    public void onReserveSuccess() {
        // Disables the footer button and shows the received dialog. It then marks the chosen row
        // reserved, so its button is replaced by the reserved image, and rebinds the list. The
        // session flag stays "1", so later taps only show the waiting toast.
        appointButton.setEnabled(false);
        final ContentDialog contentDialog = new ContentDialog.Builder().build(context, R.layout.recieve_dialog);
        contentDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                contentDialog.cancel();
            }
        });
        contentDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                contentDialog.cancel();

            }
        });

        contentDialog.show();
        if (selectedItem != null)
        {
            selectedItem.setIsReservaed(true);
        }
        // lock the reservation buttons of the list
        adapter.setLockState(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Shared by the footer and empty-state buttons. It clears selectedItem so this reservation
        // is not tied to a row, then follows the same guard and confirm flow as the row button.
        selectedItem = null ;
        if (CommonUtils.isFastClick())
            showToastMessage("");
        else if ("1".equals(UserSession.getIsReservation()))
            showToastMessage("正在通知周周，请耐心等待！");
        else
        {
            final ContentDialog contentDialog = new ContentDialog.Builder().build(context, R.layout.appointment_dialog);
            contentDialog.setConfirmListener(new ContentDialog.ActionListener() {
                @Override
                public void onClick() {
                contentDialog.cancel();
                UserSession.setIsReservation("1");
                if (TextUtils.isEmpty(uploadIds)) {
                    presenter.startUpload(imagePath);
                } else {
                    submitReservation();
                }
                }
            });
            contentDialog.setCloseListener(new ContentDialog.ActionListener() {
                @Override
                public void onClick() {
                contentDialog.cancel();
                }
            });
            contentDialog.show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
