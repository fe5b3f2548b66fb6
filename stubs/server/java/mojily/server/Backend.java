/*
 * Stand-in for the Mojily app's backend, which can't be had. It keeps users, videos, likes,
 * comments, follows, sounds and notifications in memory (media files in a data folder) and answers
 * each endpoint from that state in the shape the app's listeners read.
 */
package mojily.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Keeps an in-memory social-video store of users, videos, comments, follows, favourite sounds and
 * notifications, loaded from a pipe-separated seed file whose copied or generated media are
 * written into the media folder. handle maps an endpoint name, its form fields and uploaded parts
 * to a Reply, building JSON through obj and json and media links through url, and returns null for
 * an endpoint it does not know. It is synchronized, and the like, comment and follow helpers it
 * shares with seeding add or remove notes through notify. An id first seen through me gets a blank
 * account, so state holds only what this process has seen.
 */
final class Backend {
    static final class User {
        String id, googleId = "", name, handle, email = "", photo, bio = "", dob = "", gender = "", income = "", mobNo = "";
    }
    static final class Video {
        int id, soundId, ads;
        String userId, desc, soundTitle, landscape, privacy = "Public", file, thumb;
        final Set<String> likes = new LinkedHashSet<>();
    }
    static final class Comment { int id, videoId; String userId, text; }
    static final class Sound { int id; String userId, title, type, tag, desc, file; }
    static final class Note { long srNo, time; String owner, actor, kind, remark; int videoId; boolean read; }
    static final class Part { final String filename; final byte[] data; Part(String f, byte[] d) { filename = f; data = d; } }
    static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, String body) {
            this.status = status; this.type = type; this.body = body.getBytes(StandardCharsets.UTF_8);
        }
        static Reply text(int status, String s) { return new Reply(status, "text/plain; charset=utf-8", s); }
        static Reply json(Object o) { return json(200, o); }
        static Reply json(int status, Object o) { return new Reply(status, "application/json; charset=utf-8", Backend.json(o)); }
    }

    final Path media;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Sound> sounds = new LinkedHashMap<>();
    final List<String> categories = new ArrayList<>();
    final Map<String, Set<String>> following = new HashMap<>();   // follower id -> followed ids
    final Map<String, Set<Integer>> favSounds = new HashMap<>();  // user id -> sound ids
    final List<Note> notes = new ArrayList<>();
    final List<String> houseAds = new ArrayList<>();              // media file names
    String updateUrl = "", updateForce = "0";
    boolean adsOn = true;
    int installs, nextUser = 1, nextVideo = 1, nextComment = 1;
    long nextNote = 1;

    /** Loads the seed file. Seed videos copy media/seed.mp4 beside it; photos, thumbnails, ads and sounds are generated. */
    Backend(Path seed, Path media) throws IOException {
        this.media = Files.createDirectories(media);
        byte[] mp4 = Files.readAllBytes(seed.resolveSibling("media").resolve("seed.mp4"));
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user": {
                    User u = new User();
                    u.id = f[1]; u.name = f[2]; u.handle = f[3]; u.bio = f[4]; u.email = f[5];
                    u.photo = "u" + u.id + ".png";
                    write(u.photo, png(64, 64, u.id.hashCode()));
                    users.put(u.id, u);
                    break;
                }
                case "category": categories.add(f[1]); break;
                case "sound": {
                    Sound s = new Sound();
                    s.id = Integer.parseInt(f[1]); s.userId = f[2]; s.title = f[3]; s.type = f[4]; s.tag = f[5]; s.desc = f[6];
                    s.file = "s" + s.id + ".mp3";
                    write(s.file, silentMp3(40));
                    sounds.put(s.id, s);
                    break;
                }
                case "video": {
                    Video v = new Video();
                    v.id = Integer.parseInt(f[1]); v.userId = f[2]; v.soundId = Integer.parseInt(f[3]);
                    v.landscape = f[4]; v.ads = Integer.parseInt(f[5]); v.desc = f[6];
                    v.soundTitle = sounds.containsKey(v.soundId) ? sounds.get(v.soundId).title : "Original sound";
                    v.file = "v" + v.id + ".mp4";
                    write(v.file, mp4);
                    v.thumb = "v" + v.id + ".png";
                    boolean wide = "1".equals(v.landscape);
                    write(v.thumb, png(wide ? 160 : 90, wide ? 90 : 160, v.id * 7919));
                    videos.put(v.id, v);
                    nextVideo = Math.max(nextVideo, v.id + 1);
                    break;
                }
                case "follow": follow(f[1], f[2], "Follow"); break;
                case "like": like(f[1], Integer.parseInt(f[2])); break;
                case "comment": comment(f[1], Integer.parseInt(f[2]), f[3]); break;
                case "favsound": favSounds.computeIfAbsent(f[1], k -> new LinkedHashSet<>()).add(Integer.parseInt(f[2])); break;
                case "ad": houseAds.add("ad" + f[1] + ".png"); write("ad" + f[1] + ".png", png(360, 640, f[1].hashCode())); break;
                case "update": updateUrl = f[1]; updateForce = f.length > 2 ? f[2] : "0"; break;
                default: throw new IOException("seed: unknown line " + line);
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    synchronized Reply handle(String ep, Map<String, String> p, Map<String, Part> files, String base) throws IOException {
        switch (ep) {
            case "appInstallationurl":
                installs++;
                return Reply.text(200, "Success");
            case "appupdate":
                return Reply.json(obj("appconfig", updateUrl.isEmpty() ? List.of()
                        : List.of(obj("UpdateUrl", updateUrl, "IsForceUpdate", updateForce))));
            case "getmca":
                return Reply.json(obj("AdsList", map(houseAds, a -> adsOn, a -> obj("AdsImgPath", url(base, a)))));
            case "getuserentrynew": {
                User u = findAccount(get(p, "uep1"), get(p, "uep3"));
                if (u == null && get(p, "uep1").isEmpty() && get(p, "uep3").isEmpty()) return Reply.json(obj("userdetails", List.of()));
                if (u == null) u = newUser(null, p);
                return Reply.json(obj("userdetails", List.of(obj("UserId", u.id, "Name", u.name, "UserUid", u.handle,
                        "Profilepath", url(base, u.photo), "DOB", u.dob, "Gender", u.gender, "Income", u.income, "Bio", u.bio))));
            }
            case "getuserentry": {
                String id = get(p, "uep1");
                if (id.isEmpty()) return Reply.text(400, "NoUserId");
                if (users.containsKey(id) || findAccount(id, get(p, "uep3")) != null) return Reply.text(200, "LoggedIn");
                newUser(id, p);
                return Reply.text(200, "Success");
            }
            case "getueun": {
                User u = me(get(p, "UID"));
                String handle = get(p, "UserUid");
                if (u == null) return Reply.text(400, "NoUserId");
                if (!handle.equalsIgnoreCase(u.handle) && handleTaken(handle)) return Reply.text(409, "UserNameTaken");
                u.name = get(p, "Name"); u.handle = handle; u.bio = get(p, "Bio"); u.dob = get(p, "DOB");
                u.gender = get(p, "Gender"); u.income = get(p, "Income"); u.mobNo = get(p, "MobNo");
                return Reply.text(200, "Success");
            }
            case "getuepu": {
                User u = me(get(p, "UID"));
                Part img = files.get("thumbToUpload");
                if (u == null || img == null || img.data.length == 0) return Reply.text(400, "Fail");
                u.photo = "u" + u.id + "-" + System.currentTimeMillis() + ext(img.filename, ".jpg");   // a new name, so caches reload it
                write(u.photo, img.data);
                return Reply.text(200, url(base, u.photo));
            }
            case "getuploadvideov2": {
                User u = me(get(p, "uvp3"));
                Part vid = files.get("uvp5"), th = files.get("pep0");
                if (u == null || vid == null || vid.data.length == 0) return Reply.json(400, obj("status", "Fail"));
                Video v = new Video();
                v.id = nextVideo++; v.userId = u.id; v.desc = get(p, "uvp1"); v.soundId = num(get(p, "uvp2"));
                v.privacy = get(p, "uvp4").isEmpty() ? "Public" : get(p, "uvp4");
                v.soundTitle = sounds.containsKey(v.soundId) ? sounds.get(v.soundId).title : "Original sound - " + u.handle;
                v.file = "v" + v.id + ".mp4";
                write(v.file, vid.data);
                byte[] thumb = th != null && th.data.length > 0 ? th.data : png(90, 160, v.id);
                v.thumb = "v" + v.id + ext(th != null ? th.filename : "", ".png");
                write(v.thumb, thumb);
                v.landscape = isLandscapePng(thumb) ? "1" : "0";
                videos.put(v.id, v);
                return Reply.json(obj("status", "Success", "VideoId", v.id, "VideoPath", url(base, v.file)));
            }
            case "getvideolisturl":
                return videoList("mainvideolist", this::isPublic, get(p, "NativeId"), base);
            case "getmyvideo": {
                String owner = get(p, "mvlp1"), me = get(p, "mvlp2");
                return videoList("post", v -> v.userId.equals(owner) && (owner.equals(me) || isPublic(v)), me, base);
            }
            case "getlikedvideo": {
                String owner = get(p, "lvlp1");
                return videoList("likedvideo", v -> v.likes.contains(owner), get(p, "lvlp2"), base);
            }
            case "getsearchedvideo": {
                String q = get(p, "sfp1");
                return videoList("post", v -> isPublic(v) && has(q, v.desc, v.soundTitle, user(v.userId).name, user(v.userId).handle),
                        get(p, "sfp2"), base);
            }
            case "getluvn": {
                User u = me(get(p, "Uid"));
                Video v = videos.get(num(get(p, "VideoId")));
                if (u == null || v == null) return Reply.text(404, "NoSuchVideo");
                return Reply.text(200, like(u.id, v.id) ? "Liked" : "Unliked");
            }
            case "dv": {
                Video v = videos.get(num(get(p, "VideoId")));
                if (v == null) return Reply.text(404, "NoSuchVideo");
                if (!v.userId.equals(get(p, "UserId"))) return Reply.text(403, "NotOwner");
                videos.remove(v.id);
                comments.removeIf(c -> c.videoId == v.id);
                notes.removeIf(n -> n.videoId == v.id);
                Files.deleteIfExists(media.resolve(v.file));
                Files.deleteIfExists(media.resolve(v.thumb));
                return Reply.text(200, "Success");
            }
            case "getcommentlist": {
                int vid = num(get(p, "msfcp1"));
                return Reply.json(obj("commentlist", map(comments, c -> c.videoId == vid, c -> obj("CommentId", c.id,
                        "UserName", user(c.userId).name, "ProfileUrl", url(base, user(c.userId).photo),
                        "VideoId", c.videoId, "Comment", c.text))));
            }
            case "addcomment": {
                User u = me(get(p, "UID"));
                Video v = videos.get(num(get(p, "VideoId")));
                String cmd = get(p, "Command");
                if (u == null || v == null || get(p, "Comment").isBlank() || !(cmd.isEmpty() || cmd.equalsIgnoreCase("Add"))) {
                    return Reply.text(400, "Fail");
                }
                comment(u.id, v.id, get(p, "Comment"));
                return Reply.text(200, "Success");
            }
            case "addfollowingdetail": {
                String target = get(p, "afdp1", "UID"), me = get(p, "afdp2", "NativeUID"), verb = get(p, "afdp3", "Command");
                if (me(me) == null || !users.containsKey(target) || me.equals(target)) return Reply.text(400, "Fail");
                if (!List.of("follow", "following", "unfollow").contains(verb.toLowerCase(Locale.ROOT))) {
                    return Reply.text(400, "UnknownCommand");
                }
                return Reply.text(200, follow(me, target, verb) ? "Followed" : "Unfollowed");
            }
            case "getprofiledetail": {
                String id = get(p, "pvafdp1", "pvp1"), me = get(p, "pvafdp2", "pvp2");
                List<Video> own = videos.values().stream().filter(v -> v.userId.equals(id)).collect(Collectors.toList());
                return Reply.json(obj("VideoCount", one("VideoCount", own.size()),
                        "followers", one("Followers", followers(id).size()),
                        "following", one("Following", follows(id).size()),
                        "IsFollowings", one("IsFollowing", follows(me).contains(id) ? "1" : "0"),
                        "TotalLikes", one("TotalLikes", own.stream().mapToInt(v -> v.likes.size()).sum())));
            }
            case "getuserlist": {
                String id = get(p, "ffulp1", "fflp1"), me = get(p, "ffulp2", "fflp2"), which = get(p, "ffulp3", "fflp3");
                Collection<String> ids = which.equalsIgnoreCase("Following") ? follows(id)
                        : which.equalsIgnoreCase("Followers") ? followers(id) : null;
                if (ids == null) return Reply.text(400, "UnknownList");
                return Reply.json(obj("ProfileList", map(ids, users::containsKey, u -> profileRow(users.get(u), me, base))));
            }
            case "searchuser": {
                String q = get(p, "sup1"), me = get(p, "sup2");
                return Reply.json(obj("ProfileList", map(users.values(), u -> !u.id.equals(me) && has(q, u.name, u.handle),
                        u -> profileRow(u, me, base))));
            }
            case "getnl": {
                String me = get(p, "NativeId");
                List<Note> newestFirst = new ArrayList<>(notes);
                Collections.reverse(newestFirst);
                return Reply.json(obj("NotificationList", map(newestFirst, n -> n.owner.equals(me), n -> noteJson(n, base))));
            }
            case "getnr": {
                String me = get(p, "UserId"), cmd = get(p, "Command");
                long id = num(get(p, "SrNo"));
                if (!cmd.equalsIgnoreCase("Read") && !cmd.equalsIgnoreCase("ReadAll")) return Reply.text(400, "UnknownCommand");
                for (Note n : notes) if (n.owner.equals(me) && (cmd.equalsIgnoreCase("ReadAll") || n.srNo == id)) n.read = true;
                return Reply.text(200, "Success");
            }
            case "getsoundpickerurl": {
                String me = get(p, "dslp1");
                return Reply.json(obj("CategoryList", map(categories, c -> true, c -> obj("SoundType", c)),
                        "SoundTrackList", soundList(s -> true, me, base)));
            }
            case "getfavsoundlist": {
                String me = get(p, "fstlp1");
                return Reply.json(obj("FavoriteSoundTrack", soundList(s -> favs(me).contains(s.id), me, base)));
            }
            case "getsearchedsound": {
                String q = get(p, "ssp1");
                return Reply.json(obj("SoundTrackList", soundList(s -> has(q, s.title, s.desc, s.tag, s.type), "", base)));
            }
            case "getfavunfavsound": {
                User u = me(get(p, "sfup1"));
                int id = num(get(p, "sfup2"));
                if (u == null || !sounds.containsKey(id)) return Reply.text(404, "NoSuchSound");
                Set<Integer> fav = favSounds.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
                if (fav.remove(id)) return Reply.text(200, "Unfavourite");
                fav.add(id);
                return Reply.text(200, "Favourite");
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- state changes

    /** Toggles a like; returns true when the video is now liked. A like notifies the poster; an unlike takes back its unread note. */
    boolean like(String userId, int videoId) {
        Video v = videos.get(videoId);
        if (v.likes.remove(userId)) {
            notes.removeIf(n -> "like".equals(n.kind) && n.actor.equals(userId) && n.videoId == videoId && !n.read);
            return false;
        }
        v.likes.add(userId);
        notify(v.userId, userId, "like", videoId, "liked your video");
        return true;
    }

    void comment(String userId, int videoId, String text) {
        Comment c = new Comment();
        c.id = nextComment++; c.userId = userId; c.videoId = videoId; c.text = text;
        comments.add(c);
        notify(videos.get(videoId).userId, userId, "comment", videoId, "commented: " + text);
    }

    /** "Follow" follows; "Following" and "Unfollow" (the app's other labels) unfollow. Returns true when now following. */
    boolean follow(String me, String target, String verb) {
        Set<String> set = following.computeIfAbsent(me, k -> new LinkedHashSet<>());
        if (!verb.equalsIgnoreCase("Follow")) {
            set.remove(target);
            return false;
        }
        if (set.add(target)) notify(target, me, "follow", 0, "started following you");
        return true;
    }

    void notify(String owner, String actor, String kind, int videoId, String what) {
        if (owner.equals(actor)) return;
        Note n = new Note();
        n.srNo = nextNote++; n.time = System.currentTimeMillis(); n.owner = owner; n.actor = actor;
        n.kind = kind; n.videoId = videoId; n.remark = what;
        notes.add(n);
    }

    /** Registers an account from the uep* fields and "UserUid"; id null = the next free number. */
    User newUser(String id, Map<String, String> p) {
        User u = new User();
        if (id == null) {
            do id = String.valueOf(nextUser++); while (users.containsKey(id));
        }
        u.id = id; u.googleId = get(p, "uep1"); u.email = get(p, "uep3");
        String handle = get(p, "UserUid").isEmpty() ? u.email.replaceAll("@.*", "").replaceAll("[^A-Za-z]", "") : get(p, "UserUid");
        if (handle.isEmpty()) handle = "user";
        u.handle = handle;
        for (int n = 1; handleTaken(u.handle); n++) u.handle = handle + n;   // handles are unique
        u.name = get(p, "uep2").isEmpty() ? u.handle : get(p, "uep2");
        u.photo = get(p, "uep4");
        if (u.photo.isEmpty()) {
            u.photo = "u" + u.id + ".png";
            write(u.photo, png(64, 64, u.id.hashCode()));
        }
        users.put(u.id, u);
        return u;
    }

    /** The acting user for an id the app sends; an id not seen before (e.g. after a restart) gets a blank account. */
    User me(String id) {
        if (id == null || id.isEmpty()) return null;
        return users.containsKey(id) ? users.get(id) : newUser(id, Map.of("UserUid", "user" + id.replaceAll("[^A-Za-z0-9]", "")));
    }

    boolean handleTaken(String h) { return users.values().stream().anyMatch(o -> o.handle.equalsIgnoreCase(h)); }

    User findAccount(String googleId, String email) {
        return users.values().stream().filter(u -> !googleId.isEmpty() && googleId.equals(u.googleId)
                || !email.isEmpty() && email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- reply shapes

    Reply videoList(String key, Predicate<Video> which, String me, String base) {
        List<Video> newestFirst = new ArrayList<>(videos.values());
        Collections.reverse(newestFirst);
        return Reply.json(obj(key, map(newestFirst, which, v -> videoJson(v, me, base))));
    }

    Map<String, Object> videoJson(Video v, String me, String base) {
        User u = user(v.userId);
        return obj("VideoPath", url(base, v.file), "ThumPath", url(base, v.thumb), "VideoDescription", v.desc,
                "ProfileUrl", url(base, u.photo), "UserId", u.id, "UserName", u.handle, "ProfileName", u.name, "UserBio", u.bio,
                "VideoId", v.id, "SoundTrackId", v.soundId, "SoundTitle", v.soundTitle, "IsLiked", v.likes.contains(me) ? 1 : 0,
                "IsLandscape", v.landscape, "VideoLikes", v.likes.size(),
                "VideoCommets", comments.stream().filter(c -> c.videoId == v.id).count(), "IsAdsDisplayed", v.ads);
    }

    Map<String, Object> profileRow(User u, String me, String base) {
        return obj("UID", u.id, "Name", u.name, "UserName", u.handle, "DisplayName", u.handle, "UserBio", u.bio,
                "ProfileUrl", url(base, u.photo), "IsFollowing", follows(me).contains(u.id) ? 1 : 0);
    }

    /** A notification row: the actor's details, then the video's keys (blank ones for a follow). */
    Map<String, Object> noteJson(Note n, String base) {
        User a = user(n.actor);
        Map<String, Object> m = obj("SrNo", n.srNo, "OwnerUid", n.owner, "UserUid", a.id, "UserProfileUrl", url(base, a.photo),
                "Remark", a.name + " " + n.remark, "TimeDiff", ago(n.time), "IsRead", n.read ? "1" : "0",
                "IsFollow", "follow".equals(n.kind) ? "1" : "0", "IsLike", "like".equals(n.kind) ? "1" : "0",
                "IsComment", "comment".equals(n.kind) ? "1" : "0", "Name", a.name, "UserName", a.handle, "UserBio", a.bio,
                "VideoId", n.videoId);
        Video v = videos.get(n.videoId);
        Map<String, Object> video = v != null ? videoJson(v, n.owner, base) : obj("VideoPath", "", "ThumPath", "", "VideoDescription", "",
                "ProfileUrl", url(base, user(n.owner).photo), "SoundTrackId", 0, "SoundTitle", "", "IsLiked", 0, "IsLandscape", "0",
                "VideoLikes", 0, "VideoCommets", 0);
        video.forEach(m::putIfAbsent);
        return m;
    }

    List<Object> soundList(Predicate<Sound> which, String me, String base) {
        return map(sounds.values(), which, s -> obj("SoundId", s.id, "UserId", s.userId, "SoundTrackTitle", s.title,
                "SoundTrackPath", url(base, s.file), "SoundHashTag", s.tag, "SoundType", s.type, "SoundDescription", s.desc,
                "IsFavouriteSound", favs(me).contains(s.id) ? "1" : "0"));
    }

    // ---------------------------------------------------------------- small helpers

    User user(String id) {
        User u = users.get(id);
        if (u != null) return u;
        u = new User();
        u.id = id; u.name = u.handle = "unknown"; u.photo = "";
        return u;
    }
    boolean isPublic(Video v) { return "Public".equalsIgnoreCase(v.privacy); }
    Set<String> follows(String id) { return following.getOrDefault(id, Set.of()); }
    Set<Integer> favs(String id) { return favSounds.getOrDefault(id, Set.of()); }
    List<String> followers(String id) {
        return following.entrySet().stream().filter(e -> e.getValue().contains(id)).map(Map.Entry::getKey).sorted()
                .collect(Collectors.toList());
    }

    static <T> List<Object> map(Collection<T> items, Predicate<T> which, Function<T, Object> to) {
        return items.stream().filter(which).map(to).collect(Collectors.toList());
    }
    static List<Object> one(String key, Object value) { return List.of(obj(key, value)); }
    static boolean has(String query, String... fields) {
        return String.join(" ", fields).toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }
    static String get(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.get(k) != null) return p.get(k);
        return "";
    }
    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
    }
    static String url(String base, String name) {
        if (name == null || name.isEmpty()) return "";
        return name.contains("://") ? name : base + "/media/" + name;
    }
    static String ext(String filename, String dflt) {
        String e = filename == null ? "" : filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
        return e.isEmpty() ? dflt : e.toLowerCase(Locale.ROOT);
    }
    static String ago(long t) {
        long s = (System.currentTimeMillis() - t) / 1000;
        return s < 60 ? "just now" : s < 3600 ? s / 60 + " min ago" : s < 86400 ? s / 3600 + " h ago" : s / 86400 + " d ago";
    }
    void write(String name, byte[] data) {
        try { Files.write(media.resolve(name), data); } catch (IOException e) { throw new RuntimeException(e); }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Writes maps, lists, numbers and strings as JSON. */
    static String json(Object o) {
        if (o instanceof Map) {
            return ((Map<?, ?>) o).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (o instanceof Collection) return ((Collection<?>) o).stream().map(Backend::json).collect(Collectors.joining(",", "[", "]"));
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(o).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c == 0x2028 || c == 0x2029) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    // ---------------------------------------------------------------- generated media

    /** An RGB PNG with a vertical two-colour gradient picked from seed. */
    static byte[] png(int w, int h, int seed) {
        Random r = new Random(seed);
        int[] a = {r.nextInt(256), r.nextInt(256), r.nextInt(256)}, b = {r.nextInt(256), r.nextInt(256), r.nextInt(256)};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);   // filter: none
            for (int x = 0; x < w; x++) for (int c = 0; c < 3; c++) raw.write(a[c] + (b[c] - a[c]) * y / Math.max(1, h - 1));
        }
        Deflater d = new Deflater(9);
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        int32(ihdr, w); int32(ihdr, h); ihdr.writeBytes(new byte[] {8, 2, 0, 0, 0});   // 8-bit RGB
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }
    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        int32(out, data.length); out.writeBytes(t); out.writeBytes(data); int32(out, (int) crc.getValue());
    }
    static void int32(ByteArrayOutputStream out, int v) { out.write(v >> 24); out.write(v >> 16); out.write(v >> 8); out.write(v); }
    static boolean isLandscapePng(byte[] b) {
        if (b.length < 24 || b[1] != 'P' || b[2] != 'N' || b[3] != 'G') return false;
        ByteBuffer bb = ByteBuffer.wrap(b, 16, 8);
        return bb.getInt() > bb.getInt();
    }
    /** Silent MPEG-1 Layer III, 128 kbit/s, 44.1 kHz mono: 417-byte frames of a header and all-zero side info and data. */
    static byte[] silentMp3(int frames) {
        byte[] out = new byte[frames * 417];
        for (int i = 0; i < out.length; i += 417) {
            out[i] = (byte) 0xFF; out[i + 1] = (byte) 0xFB; out[i + 2] = (byte) 0x90; out[i + 3] = (byte) 0xC4;
        }
        return out;
    }
}
