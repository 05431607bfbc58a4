#!/bin/sh
# Builds everything, starts the stand-ins of stubs/ (MongoDB on 27017, Picasa on 8081, myweather2 on 8082)
# and one Jetty on port 8080 serving the four web services; Ctrl-C stops them all.
mvn -B -q package -DskipTests || exit 1
CP="stubs/target/stubs.jar:stubs/target/dependency/*"
trap 'kill 0' EXIT INT TERM
java -cp "$CP" stubs.MongoStandIn &
java -cp "$CP" stubs.PicasaStandIn 8081 stubs/albums &
java -cp "$CP" stubs.Weather2StandIn 8082 &
P=/fr.unice.i3s.modalis.yourcast
java -Dpicasa.url=http://localhost:8081 -jar stubs/target/dependency/jetty-runner.jar --port 8080 \
  --path $P.personalizer 001_service/target/001_service.war \
  --path $P.sources.announcement 002_service/target/002_service.war \
  --path $P.sources.calendar.icalreader 003_icalreader/target/003_icalreader.war \
  --path $P.sources.picturealbum.picasa 005_picasa/target/005_picasa.war &
wait
