/*
 * Serializable tree for a chapter listing. data holds a list of sections; each section has a name,
 * an id, its own context and a list of subsections, and each subsection has a name, an id, des and
 * its own context. A single ContextEntity type, declared inside SubSectionEntity, serves both
 * levels and groups six lists: tbHomeworks, csHomeworks, fxVideos, jjVideos, ycVideos and
 * yxVideos. Every class is Serializable so the whole tree is written together with the outer
 * object. Every field starts null and the getters return it as held, so callers must guard against
 * null at each level.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 章节目录：章、节及各节下的同步作业与视频
 */
public class ChapterBean implements Serializable {
    /**
     * Null until setData assigns it, so getData().getSections() needs a null check first.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Section order is the list order as given; nothing here sorts it or removes duplicates.
         */
        private List<SectionsEntity> sections;

        public List<SectionsEntity> getSections() {
            return sections;
        }

        public void setSections(List<SectionsEntity> sections) {
            this.sections = sections;
        }

        public static class SectionsEntity implements Serializable {
            private String section;
            private String sectionId;
            /**
             * Typed as SubSectionEntity.ContextEntity, the same class a subsection uses, so one
             * piece of code can read the context at either level.
             */
            private SubSectionEntity.ContextEntity context;
            /**
             * A section can carry context directly, and nothing here requires subSection to be
             * non-empty or context to be set.
             */
            private List<SubSectionEntity> subSection;

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }

            public String getSectionId() {
                return sectionId;
            }

            public void setSectionId(String sectionId) {
                this.sectionId = sectionId;
            }

            public SubSectionEntity.ContextEntity getContext() {
                return context;
            }

            public void setContext(SubSectionEntity.ContextEntity context) {
                this.context = context;
            }

            public List<SubSectionEntity> getSubSection() {
                return subSection;
            }

            public void setSubSection(List<SubSectionEntity> subSection) {
                this.subSection = subSection;
            }

            public static class SubSectionEntity implements Serializable {
                private String section;
                private String sectionId;
                /**
                 * des has a getter but no setter, so the shown code never assigns it.
                 */
                private String des;
                /**
                 * This is the subsection's own context, separate from the enclosing section's; the
                 * two are never merged.
                 */
                private ContextEntity context;

                public String getSection() {
                    return section;
                }

                public void setSection(String section) {
                    this.section = section;
                }

                public String getSectionId() {
                    return sectionId;
                }

                public void setSectionId(String sectionId) {
                    this.sectionId = sectionId;
                }

                public String getDes() {
                    return des;
                }

                public ContextEntity getContext() {
                    return context;
                }

                public void setContext(ContextEntity context) {
                    this.context = context;
                }

                public static class ContextEntity implements Serializable {
                    /**
                     * The six lists are independent and each may be null. The entry classes below
                     * hold only the fields each list's entries carry.
                     */
                    private List<TbHomeworksEntity> tbHomeworks;
                    private List<CsHomeworksEntity> csHomeworks;
                    private List<FxVideosEntity> fxVideos;
                    private List<JjVideosEntity> jjVideos;
                    private List<YcVideosEntity> ycVideos;
                    private List<YxVideosEntity> yxVideos;

                    /**
                     * These getters return the held list itself, so edits made through it change
                     * this bean.
                     */
                    public List<TbHomeworksEntity> getTbHomeworks() {
                        return tbHomeworks;
                    }

                    public void setTbHomeworks(List<TbHomeworksEntity> tbHomeworks) {
                        this.tbHomeworks = tbHomeworks;
                    }

                    public List<CsHomeworksEntity> getCsHomeworks() {
                        return csHomeworks;
                    }

                    public void setCsHomeworks(List<CsHomeworksEntity> csHomeworks) {
                        this.csHomeworks = csHomeworks;
                    }

                    public List<FxVideosEntity> getFxVideos() {
                        return fxVideos;
                    }

                    public void setFxVideos(List<FxVideosEntity> fxVideos) {
                        this.fxVideos = fxVideos;
                    }

                    public List<JjVideosEntity> getJjVideos() {
                        return jjVideos;
                    }

                    public void setJjVideos(List<JjVideosEntity> jjVideos) {
                        this.jjVideos = jjVideos;
                    }

                    public List<YcVideosEntity> getYcVideos() {
                        return ycVideos;
                    }

                    public void setYcVideos(List<YcVideosEntity> ycVideos) {
                        this.ycVideos = ycVideos;
                    }

                    public List<YxVideosEntity> getYxVideos() {
                        return yxVideos;
                    }

                    public void setYxVideos(List<YxVideosEntity> yxVideos) {
                        this.yxVideos = yxVideos;
                    }

                    /**
                     * The only entry type with more than a videoId. homeworkType and
                     * exerciseStatus are strings with getters only and are never assigned in the
                     * shown code.
                     */
                    public static class TbHomeworksEntity implements Serializable {
                        private String videoId;
                        private String homeworkType;
                        private String exerciseStatus;

                        public String getVideoId() {
                            return videoId;
                        }

                        public String getHomeworkType() {
                            return homeworkType;
                        }

                        public String getExerciseStatus() {
                            return exerciseStatus;
                        }
                    }

                    /**
                     * Carries only a videoId, which, unlike JjVideosEntity and YxVideosEntity, can
                     * be set after construction.
                     */
                    public static class CsHomeworksEntity implements Serializable {
                        private String videoId;

                        public String getVideoId() {
                            return videoId;
                        }

                        public void setVideoId(String videoId) {
                            this.videoId = videoId;
                        }
                    }

                    /**
                     * Has the same shape as CsHomeworksEntity, a settable videoId; the two are
                     * kept as distinct types so the lists cannot be mixed.
                     */
                    public static class FxVideosEntity implements Serializable {
                        private String videoId;

                        public String getVideoId() {
                            return videoId;
                        }

                        public void setVideoId(String videoId) {
                            this.videoId = videoId;
                        }
                    }

                    /**
                     * Its videoId has a getter but no setter, so it is never assigned in the shown
                     * code.
                     */
                    public static class JjVideosEntity implements Serializable {
                        private String videoId;

                        public String getVideoId() {
                            return videoId;
                        }
                    }

                    public static class YcVideosEntity implements Serializable {
                    }

                    /**
                     * As with JjVideosEntity, its videoId can be read but never set here.
                     */
                    public static class YxVideosEntity implements Serializable {
                        private String videoId;

                        public String getVideoId() {
                            return videoId;
                        }
                    }
                }
            }
        }
    }
}
